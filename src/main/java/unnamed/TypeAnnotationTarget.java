/*
 * Lists the positions a type annotation can target, from fields and parameters to bounds, plus
 * OTHERWISE and ALL.
 */
package unnamed;

public enum TypeAnnotationTarget {
   FIELD,
   LOCAL_VARIABLE,
   RESOURCE_VARIABLE,
   EXCEPTION_PARAMETER,
   RECEIVER,
   PARAMETER,
   RETURN,
   CONSTRUCTOR_RESULT,
   LOWER_BOUND,
   EXPLICIT_LOWER_BOUND,
   IMPLICIT_LOWER_BOUND,
   UPPER_BOUND,
   EXPLICIT_UPPER_BOUND,
   IMPLICIT_UPPER_BOUND,
   OTHERWISE,
   ALL;
}
