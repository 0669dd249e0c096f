/*
 * Document reader driven by keyboard-style input. The constructor registers this object twice with
 * the shared ProtocoloTecladoPC for the frame: once with no end sequence, and once ending on key
 * code 13. codigoDigitado receives each captured sequence as an EventoSequenciaTeclado, turns its
 * key codes into a string, and reports the result through the inherited codigoLido or
 * erroOcorrido. habilita and desabilita only toggle the enabled flag, and desabilita also runs the
 * base class version.
 */
package com.fensaro.devices.tecpoint;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.LeitorDocumento;
import com.fensaro.devices.constants.EstadosRecebimentoSequencia;
import com.fensaro.devices.generic.EventoSequenciaTeclado;
import com.fensaro.devices.generic.ProtocoloTecladoPC;
import com.fensaro.devices.generic.ProtocoloTecladoPCListener;

import java.awt.Frame;

public class LeitorDocumentoTecpointTL840 extends LeitorDocumento 
             implements EstadosRecebimentoSequencia, 
             ProtocoloTecladoPCListener
{

    private boolean comunicacaoAberta   = false;

    private ProtocoloTecladoPC proto;
    
    private byte[] buffer = new byte[150];
    private int numBytesLidos;

    private boolean    comErro;

    private boolean finalizandoOuvinte  = false;
    private boolean leitorFinalizado    = false;
    
    Thread leitorThread;
    
    
    
    public LeitorDocumentoTecpointTL840(Frame frame)
    {
        int[] inicio = {'0'};
        int[] fim = {13};
        // key codes the reader may send as part of a document code
        int[] intermediario = {13,16,44,46,'0','1','2','3','4'
                ,'5','6','7','8','9',59,272,300,302,315};
        try
        {
            // If getInstancia throws, the message is printed and proto stays null, but the object
            // is still constructed.
            proto = ProtocoloTecladoPC.getInstancia(frame);

            
            proto.addLeitorDocumentoListener(null, null, 120, intermediario, 
                    30000, this);

            proto.addLeitorDocumentoListener(null, fim, 120, intermediario, 
                    30000, this);
        }
        catch(ExcecaoPerifericos e)
        {
            System.out.println("Erro ao instanciar ProtocoloTecladoPC");
        }
    }


    
    


	public void codigoDigitado(EventoSequenciaTeclado e)
	{
        System.out.println(">>>>>>>>>>>>>> Evento recebido. <<<<<<<<<<<<<<<");
        int[] resposta = e.getSeqLida();
        int tamResp = e.getNumCaracteresDigitados();
        int tipoCodigo = 1;
        String codigo="";
        boolean temExtendido = false;
        // Only the first getNumCaracteresDigitados entries are read; key codes with no case below,
        // such as 13, 16 and 272, are dropped.
        for ( int cont1 = 0; cont1 < tamResp; cont1++ )
        {
            switch( resposta[cont1] )
            {
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    codigo += (char)resposta[cont1];
                    break;
                    
                // Both codes in each pair map to the same character, and any separator changes
                // tipoCodigo from 1 to 0.
                case 44:
                case 300:
                    temExtendido = true;
                    tipoCodigo = 0;
                    codigo += '<';
                    break;
                
                case 46:
                case 302:
                    temExtendido = true;
                    tipoCodigo = 0;
                    codigo += '>';
                    break;

                case 59:
                case 315:
                    temExtendido = true;
                    tipoCodigo = 0;
                    codigo += ';';
                    break;
            }
        }
        
        // A sequence with separators must produce at least 34 characters. For example, '12<34' has
        // 5 characters, so it goes to erroOcorrido with PER86 and type 0. A sequence of digits
        // only, of any length and even empty, goes to codigoLido with type 1.
        if( temExtendido && codigo.length() < 34 )
        {
            erroOcorrido("PER86",tipoCodigo);
        }
        else
        {
            System.out.println("String - " + codigo );
            codigoLido(codigo,tipoCodigo);
        }
        
	}

    public void habilita() throws ExcecaoPerifericos
    {
        setHabilitado(true);

    }
	
    public void desabilita() throws ExcecaoPerifericos
    {
        setHabilitado(false);
        super.desabilita();
    }

    public void liberaRecursos() 
    throws ExcecaoPerifericos
    {
        // Disables first, then marks the reader finished and drops the thread reference, and only
        // then lets the base class release its resources.
        desabilita();
        leitorFinalizado = true;
        leitorThread = null;
        super.liberaRecursos();
    }

}
