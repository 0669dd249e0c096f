package com.fensaro.components.managers.events;

import com.fensaro.devices.config.Tecla;
import com.fensaro.util.CSIDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/**
 * Listener used to wait for input: run blocks until a finalizing key or action event hands an
 * event to the manager and calls notifyAll.
 */
public class CampoListenerSincrono extends CampoListener 
								   implements	ActionListener, KeyListener, Runnable
{
    private GerenciadorEventosCamposTelaComponente gerenciador;

    /*--------------------------------------------
    Método...: CampoListenerSincrono
    Assunto..: construtor
    Entrada..: Recebe referência ao gerenciador que receberá os eventos do campo editável.
    Saída....: 
    Exceções.: 
    --------------------------------------------*/
    public CampoListenerSincrono(GerenciadorEventosCamposTelaComponente gerenciador)
    {
        super(gerenciador.getComponente());        
        this.gerenciador = gerenciador;
    }

	public void actionPerformed( ActionEvent e )
	{
	    CSIDebug.println("CampoListenerSincrono :: ActionEvent() :: " +
                           "Action event ocorrido no text field");

	    // Action events are reported with "ENTRA" as the finalizing key and the command text's
	    // length.
	    EventoCampoEditavel evento = new EventoCampoEditavel( 
	    		e.getSource(), e.getActionCommand(),"ENTRA", e.getActionCommand().length());
	    
	    gerenciador.setEvento(evento);
	    
	    synchronized (this) { notifyAll();}
	}

    /*--------------------------------------------
    Método...: keyPressed
    Assunto..: Se a tecla pressionada for finalizadora (e não for letra ou dígito), entrega ao 
               gerenciador o evento com o texto lido e acorda quem aguarda em run().
    Entrada..: Tecla digitada
    Saída....: 
    Exceções.: 
    --------------------------------------------*/
	public void keyPressed( KeyEvent e )
	{
	    CSIDebug.println("CampoListenerAssincrono :: keyPressed() :: e.getKeyCode() = " +
						   e.getKeyCode());

	    CSIDebug.println("CampoListenerAssincrono :: keyPressed() :: " +
	    		"keyEvent.getKeyText = " + KeyEvent.getKeyText(e.getKeyCode()));
	    CSIDebug.println("CampoListenerAssincrono :: keyPressed() :: " +
	    		"isLetterOrDigit = " + Character.isLetterOrDigit(e.getKeyChar()));
	    
        Tecla tecla = encontraTecla(e.getKeyCode() );
        CSIDebug.println("CampoListenerAssincrono :: keyPressed() :: " +
   		 "tecla ="+tecla);
        
        
	    // se a tecla pressionada for finalizadora e não for letra ou dígito
	    if( tecla != null &&
	    		( tecla.getFinalizadoraAlfanumerico() || tecla.getFinalizadoraNumerico() ) && !Character.isLetterOrDigit(e.getKeyChar()) )
	    {
			
			CSIDebug.println("CampoListenerAssincrono :: keyPressed() :: " +
							"Vou descadastrar os listener deste componente...");
	    	
	    	// campo de texto que originou o evento
	    	JTextField source = (JTextField) e.getSource();
	    	
	    	
	        EventoCampoEditavel evento = new EventoCampoEditavel(
	        		source, source.getText(), tecla.getCodigoAlfanumerico(),source.getText().length() );

		    // The event is stored in the manager before the waiting thread is woken, so it finds
		    // the event when it resumes.
		    gerenciador.setEvento(evento);
		    
		    // The notification is lost if no thread is waiting in run yet; wait here has no
		    // condition check.
		    synchronized (this) { notifyAll();}
	    }
	}

	/**
	 * Apenas registra a ocorrência do evento.
	 */
	public void keyReleased( KeyEvent e )
	{
	    CSIDebug.println("CampoListenerSincrono :: keyReleased() :: " +
						"Key released event ocorred!!!");
	}
	
	/**
	 * Apenas registra a ocorrência do evento.
	 */
	public void keyTyped( KeyEvent e )
	{
	    CSIDebug.println("CampoListenerSincrono :: keyTyped() :: " +
						"Key typed event ocorred!!!");
	}
	
	public void run() {
	    synchronized(this) {
	        try
	        {
	        	// Any interruption or other exception simply ends the wait.
	        	wait();
	        }
	        
	        catch(Exception e){}
	    }
	}

}
