// Stand-in for the loading button's states.
package br.com.simplepass.loadingbutton.presentation;

public enum State {
    IDLE,
    PROGRESS
}
