/*
 * Reply carrying the chaveOlhoNoImposto parameter string. The InformeExcecao constructor marks an
 * error and leaves the key null; the String constructor marks success and stores the key as given.
 * Check isOcorreuErro before reading the key.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.manager.InformeExcecao;

public class MensagemRespostaParametroOlhoNoImposto implements Mensagem
{
    private static final long serialVersionUID = -9142246935539016902L;
    
    private boolean ocorreuErro;
    private InformeExcecao excecaoOcorrida;
    private String chaveOlhoNoImposto;
    
    /**
     * Leaves ocorreuErro false and the key null.
     */
    public MensagemRespostaParametroOlhoNoImposto()
    {
        super();
    }
    
	public MensagemRespostaParametroOlhoNoImposto(InformeExcecao infoErro)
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
	
	public MensagemRespostaParametroOlhoNoImposto(String chave)
	{
		this.chaveOlhoNoImposto = chave;
		this.ocorreuErro = false;
	}

    public String getChaveOlhoNoImposto()
    {
        return chaveOlhoNoImposto;
    }
}
