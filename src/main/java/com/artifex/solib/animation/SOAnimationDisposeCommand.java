/*
 * Animation command that carries only a delay for the base class and describes itself by wrapping
 * the base description.
 */
package com.artifex.solib.animation;

public class SOAnimationDisposeCommand extends SOAnimationCommand
{
    public SOAnimationDisposeCommand(int delay)
    {
        super(delay);
    }


    @Override public String toString()
    {
        return String.format("SOAnimationDisposeCommand(%s)", super.toString());
    }
}
