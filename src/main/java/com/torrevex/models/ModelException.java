/*
 * Checked exception that carries only a message; lookups without data raise it.
 */
package com.torrevex.models;

public class ModelException extends Exception {

	public ModelException(String message) {
		super(message);
	}
}
