package com.dn.drivenow.event;

/**
 Event to denote a language change.
 */
public class LanguageChangedEvent {
}
