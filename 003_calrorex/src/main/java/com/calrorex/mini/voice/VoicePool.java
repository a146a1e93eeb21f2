package com.calrorex.mini.voice;

/**
 * The pool of voices that a {@link VoiceCompletionCallback} reports for. The callback only keeps a
 * reference to it.
 */
final class VoicePool {
}
