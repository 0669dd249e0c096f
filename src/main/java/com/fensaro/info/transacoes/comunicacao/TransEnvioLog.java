/*
 * Transaction of type 48 holding the transaction log being sent. The setter rejects a null log,
 * and the public constructor uses that setter too.
 */
package com.fensaro.info.transacoes.comunicacao;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.info.transacoes.ExcecaoLogTransacoesInvalido;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class TransEnvioLog extends Transacao {
    private TLog logEnviado;
/**
 * Message code passed to ExcecaoLogTransacoesInvalido when a null log is given.
 */
private static final String MENSAGEM = "TRCO01";

    public TransEnvioLog (int numero, String comp, Data data ,
		TLog nLogEnviado, String loja)
	    throws ExcecaoLojaInvalida,	ExcecaoStringInvalido,
		ExcecaoDataInvalida, ExcecaoLogTransacoesInvalido
       {
	// The inherited checks on store, component string and date run first, then the log check. The
	// type code is set last, only when all of them pass.
	super(numero, comp, data, loja);
	setLogEnviado(nLogEnviado);
	super.tipoTransacao = 48;
       }

    public TLog getLogEnviado(){
        return logEnviado;
    }
    public void setLogEnviado(TLog novoValor)
        throws ExcecaoLogTransacoesInvalido
    {
	if( novoValor == null) throw new ExcecaoLogTransacoesInvalido( MENSAGEM );
        logEnviado = novoValor;
    }

    private TransEnvioLog()
    {super(); super.tipoTransacao = 48;}
}
