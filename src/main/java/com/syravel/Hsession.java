/*
 * Declares an empty public class with no members.
 */
package com.syravel;

public class Hsession {
}
