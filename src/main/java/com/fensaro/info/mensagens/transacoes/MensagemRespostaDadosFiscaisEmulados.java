/*
 * Reply with emulated fiscal data, held as an Emulador. The InformeExcecao constructor sets
 * ocorreuErro to true and leaves emulador null; the Emulador constructor sets it to false. Callers
 * should check isOcorreuErro before using getEmulador.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.info.emulador.Emulador;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.manager.InformeExcecao;

/**
 * Resposta a mensagem MensagemDadosFiscaisEmulados
 * 
 */
public class MensagemRespostaDadosFiscaisEmulados implements Mensagem
{
	private static final long serialVersionUID = -9142246935539016902L;
    
    private boolean ocorreuErro;
    private InformeExcecao excecaoOcorrida;
    private Emulador emulador;
    
    /**
     * The no-argument constructor leaves ocorreuErro false with both payloads null, so a success
     * flag alone does not promise an Emulador.
     */
    public MensagemRespostaDadosFiscaisEmulados()
    {
        super();
    }
    
	public MensagemRespostaDadosFiscaisEmulados(InformeExcecao infoErro)
	{
		this.excecaoOcorrida = infoErro;
		this.ocorreuErro = true;
	}
	
	public InformeExcecao getExcecaoOcorrida()
	{
		return excecaoOcorrida;
	}

	public boolean isOcorreuErro()
	{
		return ocorreuErro;
	}
	
	public MensagemRespostaDadosFiscaisEmulados(Emulador emulador)
	{
		this.emulador = emulador;
		this.ocorreuErro = false;
	}
	
	public Emulador getEmulador()
	{
		return emulador;
	}
}
