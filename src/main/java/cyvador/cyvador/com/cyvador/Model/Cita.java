/*
 * Declares an empty class with no fields or methods.
 */
package cyvador.cyvador.com.cyvador.Model;

public class Cita
{
}
