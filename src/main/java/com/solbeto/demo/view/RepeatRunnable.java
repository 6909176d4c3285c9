/*
 * One repeat tick: it reposts itself on the owner's handler after interval, then clicks the
 * owner's pressed view.
 */
package com.solbeto.demo.view;

class RepeatRunnable implements Runnable {

    final RepeatTouchListener owner;

    RepeatRunnable(RepeatTouchListener owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler.postDelayed(this, owner.interval);
        owner.listener.onClick(owner.pressedView);
    }
}
