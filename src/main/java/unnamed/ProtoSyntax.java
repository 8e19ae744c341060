/*
 * Enum of two constants, PROTO2 and PROTO3, with no fields or methods.
 */
package unnamed;

public enum ProtoSyntax {
	PROTO2,
	PROTO3
}
