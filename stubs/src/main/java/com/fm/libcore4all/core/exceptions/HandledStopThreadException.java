// Stand-in for the maker's library: thrown to stop a job that a breaker was asked to stop.
package com.fm.libcore4all.core.exceptions;

public class HandledStopThreadException extends Exception {
}
