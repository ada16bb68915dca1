// Stands in for the Crashlytics crash-report kit: reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
