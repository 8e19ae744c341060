/*
 * A String list that can also merge a protobuf element, expose a plain list view, make a mutable
 * copy and return raw items.
 */
package unnamed;

import com.google.protobuf.g;

import java.util.List;

public interface ProtoList extends List<String>
{
    void mergeFrom(g element);

    List<?> asList();

    ProtoList mutableCopy();

    Object getItem(int index);
}
