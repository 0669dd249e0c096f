/*
 * Reply carrying the NFCe parameters as a HashMap. The InformeExcecao constructor marks an error
 * and leaves the map null; the HashMap constructor marks success and keeps the map passed in.
 * Check isOcorreuErro first.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.manager.InformeExcecao;

import java.util.HashMap;

/**
 * Resposta com os parâmetros de NFCe
 * 
 */
public class MensagemRespostaParametrosNFCE implements Mensagem
{
	private static final long serialVersionUID = -9142246935539016902L;
    
    private boolean ocorreuErro;
    private InformeExcecao excecaoOcorrida;
    /**
     * Raw HashMap, so neither key nor value types are checked; readers must cast entries
     * themselves.
     */
    private HashMap parametrosNFCE;
    
    public MensagemRespostaParametrosNFCE()
    {
        super();
    }
    
	public MensagemRespostaParametrosNFCE(InformeExcecao infoErro)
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
	
	public MensagemRespostaParametrosNFCE(HashMap parametros)
	{
		this.parametrosNFCE = parametros;
		this.ocorreuErro = false;
	}

    public HashMap getParametrosNFCE()
    {
        return parametrosNFCE;
    }
}
