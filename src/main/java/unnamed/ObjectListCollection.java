package unnamed;

import java.util.Collection;
import java.util.List;

/**
 * The constructor passes the row list to ArgsTemplate; toArgs returns getValue() as the
 * only element.
 */
class ObjectListCollection extends ArgsTemplate {
    ObjectListCollection(List<? extends ListSource<?>> rows) {
        super((Collection) rows);
    }

    @Override
    Object[] toArgs() {
        return new Object[]{this.getValue()};
    }
}
