/*
 * Stand-in for hob.tools.Member of the shared library: the type of a scheme's owner. The session
 * only passes it on, so it is a type and nothing more.
 */
package hob.tools;

public class Member
{
}
