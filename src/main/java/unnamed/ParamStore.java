/*
 * Stores typed int, long and string parameters on an object in a lazily created hash table,
 * checking each write against the type declared by the client's parameter definition. Writes go
 * through setParam, which logs and drops values of the wrong kind. Reads look the key up with
 * findParam and, when nothing is stored, fall back to the definition's default if its type matches
 * the request, otherwise log and return 0, 0L or null. Implementers supply getParams and
 * initParams, and initParams must make getParams return the table it is given.
 */
package unnamed;

import net.runelite.api.ParamHolder;
import net.runelite.mp.util.IndyConcat;

public interface ParamStore extends ParamHolder {

   /**
    * Must install the given table so that the getParams call following it in setParam returns that
    * table.
    */
   void initParams(NodeHashTable params);

   // Rejects values whose kind does not match the parameter's declared type
   default void setParam(int key, LinkedNode3 value) {
      FieldType2 type = FieldType2.byId(WidgetState.clientRef.getParamDefinition(key).typeId * -1119066157);
      if (value instanceof IntValue && type != FieldType2.INTEGER) {
         Logger2.log(IndyConcat.concat("", new Object[]{String.valueOf(type)}, new Object[0]));
      } else if (value instanceof KeyedNode && type != FieldType2.LONG) {
         Logger2.log(IndyConcat.concat("", new Object[]{String.valueOf(type)}, new Object[0]));
      } else if (value instanceof ObjectWrapper && type != FieldType2.STRING) {
         Logger2.log(IndyConcat.concat("", new Object[]{String.valueOf(type)}, new Object[0]));
      } else {
         // Only a value that passes the checks creates the table, with 16 slots, on the first
         // write; value kinds other than the three checked ones are stored without any type check.
         if (this.getParams() == null) {
            this.initParams(new NodeHashTable(16));
         }

         // The table takes the value first and the key second.
         this.getParams().put(value, key);
      }
   }

   @Override
   default int getIntValue(int key) {
      LinkedNode3 node = this.findParam(key);
      if (node != null) {
         // Assumes the stored node is an IntValue, which setParam ensures for keys whose
         // definition type is INTEGER.
         return ((IntValue)node).value;
      } else {
         ObjectDefinition3 definition = WidgetState.clientRef.getParamDefinition(key);
         FieldType2 type = FieldType2.byId(definition.typeId * -1119066157);
         if (type == FieldType2.INTEGER) {
            return definition.getIntValue();
         } else {
            Logger2.log(IndyConcat.concat("", new Object[]{String.valueOf(type)}, new Object[0]));
            return 0;
         }
      }
   }

   @Override
   default long getLongValue(int key) {
      LinkedNode3 node = this.findParam(key);
      if (node != null) {
         // A long value is held in the node's key field.
         return ((KeyedNode)node).key;
      } else {
         ObjectDefinition3 definition = WidgetState.clientRef.getParamDefinition(key);
         FieldType2 type = FieldType2.byId(definition.typeId * -1119066157);
         if (type == FieldType2.LONG) {
            return definition.getLongValue();
         } else {
            Logger2.log(IndyConcat.concat("", new Object[]{String.valueOf(type)}, new Object[0]));
            return 0L;
         }
      }
   }

   @Override
   default String getStringValue(int key) {
      LinkedNode3 node = this.findParam(key);
      if (node != null) {
         // String values are stored wrapped in an ObjectWrapper and unwrapped here by casting.
         return (String)((ObjectWrapper)node).getValue();
      } else {
         ObjectDefinition3 definition = WidgetState.clientRef.getParamDefinition(key);
         FieldType2 type = FieldType2.byId(definition.typeId * -1119066157);
         if (type == FieldType2.STRING) {
            return definition.getStringValue();
         } else {
            Logger2.log(IndyConcat.concat("", new Object[]{String.valueOf(type)}, new Object[0]));
            return null;
         }
      }
   }

   default LinkedNode3 findParam(int key) {
      // Returns null both when no table exists yet and when the key is absent.
      return this.getParams() == null ? null : (LinkedNode3)this.getParams().get(key);
   }

   @Override
   default void setValue(int key, int value) {
      this.setParam(key, new IntValue(value));
   }

   @Override
   default void setValue(int key, long value) {
      this.setParam(key, new KeyedNode(value));
   }

   @Override
   default void setValue(int key, String value) {
      this.setParam(key, new ObjectWrapper(value));
   }
}
