package test1;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MIDlet1 extends MIDlet {

	
	public void startApp() {
		  
		try { 
   		    // Each call builds a new screen, shows it and starts its own drawing thread.
   		    GameScreen gs = new GameScreen(this);
		    Display.getDisplay(this).setCurrent(gs);
		    (new Thread(gs)).start();
		} catch (Exception e) {}
	}


	public void pauseApp() {
      
	}

	
	public void destroyApp(boolean unconditional) { 
	}
	

	public static void doNothing(){
		
	}

}
