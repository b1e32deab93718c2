/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cyvatro.sketchbook.coloreditor;

class PlaceholderHolder {}
