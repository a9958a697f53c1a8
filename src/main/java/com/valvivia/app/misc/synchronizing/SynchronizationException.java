/*
 * Exception that pairs its own message with a wrapped exception, from which it takes its localized
 * message and stack trace.
 */
package com.valvivia.app.misc.synchronizing;

public class SynchronizationException extends Exception 
{

	private Exception exception;
	private String message;
	
	public SynchronizationException(String message, Exception exception)
	{
		this.message = message;
		this.exception = exception;
	}
	
	@Override
	public Throwable getCause() {
		// Returns the wrapped exception's cause, not the wrapped exception itself.
		return exception.getCause();
	}
	public Exception getException() {
		return exception;
	}
	@Override
	public String getLocalizedMessage() {
		if (exception == null) return null;
		return exception.getLocalizedMessage();
	}
	@Override
	public String getMessage() {
		return message;
	}
	@Override
	public StackTraceElement[] getStackTrace() {
		return exception.getStackTrace();
	}
}
