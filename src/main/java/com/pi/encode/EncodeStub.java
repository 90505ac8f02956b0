/*
 * Declares an empty package-private class with no members.
 */
package com.pi.encode;

class EncodeStub {
}
