/*
 * Keeps a stack of CSIFrame windows: activateFrame pushes and shows a frame, and the cancel
 * methods pop and dispose frames, then re-enable the one left on top. In modal mode only the top
 * frame stays enabled. Each newly seen frame gets this object as its listener and has its start
 * position saved, which is restored on move when moving is off.
 */
package com.fensaro.services.gui.basicComponents;

import com.fensaro.util.CSIDebug;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Hashtable;

public class GerenciadorFrames implements ComponentListener, WindowListener
{
	private CSIFrameStack sf = new CSIFrameStack();
	private Hashtable ht = new Hashtable();
	private boolean modalMode = true;
	private boolean moveableMode = true;
	private boolean fixFirstWindow = false;
	/**
	 * True while a caller waits in the two-argument activateFrame; activate and cancel calls check
	 * it before calling notifyAll.
	 */
	private boolean curFrameStoppedProcess = false;

public GerenciadorFrames()
{
	super();
}

public GerenciadorFrames(boolean _modalMode, boolean _moveableMode)
{
	super();

	setModalMode(_modalMode);
	setMoveableMode(_moveableMode);
}

public GerenciadorFrames(boolean _modalMode, boolean _moveableMode, boolean _fixFirstWindow )
{
	super();

	setModalMode(_modalMode);
	setMoveableMode(_moveableMode);
	setFixFirstWindow(_fixFirstWindow);
}

public synchronized void activateFrame(CSIFrame _ft) {
	if (curFrameStoppedProcess)
		notifyAll();

	if (_ft != null) {
		// In modal mode the current top is disabled so only the new frame takes input.
		if (!sf.empty() && sf.peek() != null && getModalMode()) {
			sf.peek().setEnabled(false);
		}

		// Listeners and saved position are set once per frame, but a frame already on the stack is
		// still pushed again.
		if (!sf.contains(_ft)) {
			_ft.addComponentListener(this);
			_ft.addWindowListener(this);
			if (_ft.gettelaCentralizada())
				ht.put(_ft, _ft.getPosicaoCentralizada());
			else
				ht.put(_ft, _ft.getLocation());
		}

		sf.push(_ft);
		sf.peek().setVisible(true);
		sf.peek().setEnabled(true);
	}

	curFrameStoppedProcess = false;
}

public synchronized void activateFrame(CSIFrame _ft, boolean _stopProcess) {
	activateFrame(_ft);
	// Set after the inner call, because that call always resets the flag to false.
	curFrameStoppedProcess = _stopProcess;
	if (_stopProcess)
		try {
			// Releases the monitor and blocks until a later synchronized call on this object runs
			// notifyAll; any exception is ignored.
			wait();
		} catch (Exception _e) {
		}
}

public synchronized void cancelAllFrames() {
	int ultimaFrame = 0;

	// With the first window fixed, e.g. three frames: two are popped and disposed and the bottom
	// one is re-enabled.
	if (getFixFirstWindow())
		ultimaFrame = 1;

	if (curFrameStoppedProcess)
		notifyAll();

	while (sf.size() > ultimaFrame) {
		sf.pop().dispose();
	}
	
	if (ultimaFrame != 0) {
		if (sf.peek() != null) {
			sf.peek().setEnabled(true);
		}
	}

	curFrameStoppedProcess = false;
}

public synchronized void cancelCurrentFrame() {
	int ultimaFrame = 0;

	if (getFixFirstWindow())
		ultimaFrame = 1;

	// With a fixed first window and one frame left nothing is popped, and the flag is cleared so
	// no waiter is woken.
	if (sf.size() > ultimaFrame && sf.peek() != null) {
		sf.pop().dispose();
		CSIDebug.println("sf.size = " + sf.size());

		if (sf.size() > 0) {
			sf.peek().setEnabled(true);
			sf.peek().requestFocus();
		}
	} else
		curFrameStoppedProcess = false;

	if (curFrameStoppedProcess)
		notifyAll();
}

public void componentHidden(java.awt.event.ComponentEvent e) {
}

public void componentMoved(java.awt.event.ComponentEvent e) {
	if (e.getComponent() instanceof CSIFrame)
		fixScreenLocation((CSIFrame)e.getComponent());
}

public void componentResized(java.awt.event.ComponentEvent e) {
}

public void componentShown(java.awt.event.ComponentEvent e) {
}

public void fixScreenLocation(CSIFrame f) {
	// Only a saved Point value is applied, putting the frame back where activateFrame recorded it.
	if (f != null && getMoveableMode() == false) {
		Object z = 	ht.get(f);
		if (z != null && z instanceof Point)
			f.setLocation((Point) z);
	}
}

public boolean getFixFirstWindow() {
	return fixFirstWindow;
}

public Frame getFrameAtual() {
	return sf.peek();
}

public boolean getModalMode() {
	return modalMode;
}

public boolean getMoveableMode() {
	return moveableMode;
}

public void notifyActivateScreen() {
	if (sf.peek() != null && getModalMode()) {
		sf.peek().toFront();
	}
}

public void setFixFirstWindow(boolean _fixFirstWindow) {
	fixFirstWindow = _fixFirstWindow;
}

public void setModalMode(boolean _modalMode) {
	modalMode = _modalMode;
}

public void setMoveableMode(boolean _moveableMode) {
	moveableMode = _moveableMode;
}

/**
 * Activating any registered frame brings the top one forward in modal mode.
 */
public void windowActivated(java.awt.event.WindowEvent e) {
	notifyActivateScreen();
}

public void windowClosed(java.awt.event.WindowEvent e) {
}

public void windowClosing(java.awt.event.WindowEvent e) {
}

public void windowDeactivated(java.awt.event.WindowEvent e) {
}

public void windowDeiconified(java.awt.event.WindowEvent e) {
}

public void windowIconified(java.awt.event.WindowEvent e) {
}

public void windowOpened(java.awt.event.WindowEvent e) {
}
}
