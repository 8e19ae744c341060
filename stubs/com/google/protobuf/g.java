/*
 * Stand-in for com.google.protobuf.g, an obfuscated protobuf class that the string-list pieces of
 * the protobuf copy take as the argument of mergeFrom. protobuf-javalite has no class of that
 * name; nothing is called on it.
 */
package com.google.protobuf;

public interface g {
}
