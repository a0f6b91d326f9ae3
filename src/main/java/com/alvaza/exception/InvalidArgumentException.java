package com.alvaza.exception;

/**
 * Thrown when a media object is made from a path that is not a readable image or video.
 */
public class InvalidArgumentException extends Exception {

    public InvalidArgumentException(String message) {
        super(message);
    }
}
