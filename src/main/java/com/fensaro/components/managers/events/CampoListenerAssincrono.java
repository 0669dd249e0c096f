package com.fensaro.components.managers.events;

import com.fensaro.components.Componente;
import com.fensaro.devices.config.Tecla;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.util.CSIDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/**
 * Listener that ends an editable field when a finalizing key is pressed and forwards a
 * state-transition event to the component.
 */
public class CampoListenerAssincrono extends CampoListener
implements	ActionListener, KeyListener, GeradorEventoTransicaoEstado
{
	private Componente componente;
    /*--------------------------------------------
    Método...: CampoListenerAssincrono
    Assunto..: construtor
    Entrada..: Recebe referência ao componente que receberá os eventos de transição de estado.
    Saída....: 
    Exceções.: 
    --------------------------------------------*/
    public CampoListenerAssincrono(Componente componente) 
    {
        super(componente);
        this.componente = componente;
    }
    
	/**
	 * Apenas registra a ocorrência do evento de ação.
	 */
	public void actionPerformed( ActionEvent e )
	{
	    CSIDebug.println("CampoListenerAssincrono :: actionPerformed() :: " +
						"Action event ocorrido no text field");
	}

    /*--------------------------------------------
    Método...: keyPressed
    Assunto..: Se a tecla pressionada for finalizadora (e não for letra ou dígito), descadastra 
               os listeners do campo, destrói o campo editável e dispara um evento de transição 
               de estado para o componente.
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
	    
        Tecla tecla = encontraTecla(e.getKeyCode());
        CSIDebug.println("CampoListenerAssincrono :: keyPressed() :: " +
   		 "tecla ="+tecla);
        
        // Unconfigured keys are ignored.
        if(tecla == null) return;
	    
	    // se a tecla pressionada for finalizadora e não for letra ou dígito
	    if( ( tecla.getFinalizadoraAlfanumerico() || tecla.getFinalizadoraNumerico() ) && !Character.isLetterOrDigit(e.getKeyChar()) )
	    {
	    	// campo de texto que originou o evento
	    	JTextField campo = (JTextField)e.getSource();
			
			CSIDebug.println("CampoListenerAssincrono :: keyPressed() :: " +
							"Vou descadastrar os listener deste componente...");
            // Listeners are removed and the field destroyed before the event is raised, so the
            // component never receives further keys from this field.
            this.componente.getGerenciadorEventos().descadastraListenersAssincronos(campo);
            this.componente.getGerenciadorEventos().destroyCampoEditavel(campo);
                        
            // monta o evento
            EventoTransicaoEstado evento = new EventoTransicaoEstado(this,  
            		tecla.getCodigoAlfanumerico(), 
            		campo);
            // The event carries the key's alphanumeric code and the field, which is already
            // destroyed at this point.
            componente.eventoOcorrido( evento );
	    }
	}

	/**
	 * Apenas registra a ocorrência do evento.
	 */
	public void keyReleased( KeyEvent e )
	{
	    CSIDebug.println("CampoListenerAssincrono :: keyReleased() :: " +
						"Key released event ocorred!!!");
	}
	
	/**
	 * Apenas registra a ocorrência do evento.
	 */
	public void keyTyped( KeyEvent e )
	{
	    CSIDebug.println("CampoListenerAssincrono :: keyTyped() :: " +
						"Key typed event ocorred!!!");
	}
}
