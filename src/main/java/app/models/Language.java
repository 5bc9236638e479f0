/*
 * Two language constants; name() and valueOf use this exact mixed-case spelling.
 */
package app.models;

public enum Language
{
  English,
  German;
}
