/*
 * Holds one lazily created, process-wide list of Listener objects that callers add and remove by
 * hand.
 */
package com.obmevik.officereader.helpers.controllers;

import java.util.ArrayList;

public class ListenerController {

    public static ListenerController instance;

    public ArrayList listeners = new ArrayList<>();

    public static ListenerController getInstance(){

        if(instance == null){
            instance = new ListenerController();

        }
        return instance;
    }

    /**
     * Duplicates are kept, and remove() drops only the first equal entry.
     */
    public void addListener(Listener listener){

        listeners.add(listener);

    }

    public void removeListener(Listener listener){

        listeners.remove(listener);

    }

    public interface Listener{


    }

}
