/*
 * Exception with no message or cause, signalling that the stream ended where a message length
 * header was expected.
 */
package com.belbelio.mgd.core.target.marshaller.stream;

/**
 * Thrown when a message length header cannot be read because the stream has ended.
 */
public class ReadMessageLengthException extends Exception {
	private static final long serialVersionUID = 1L;
}
