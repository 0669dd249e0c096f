/*
 * Transaction of type 47 holding the backup log being sent. The setter rejects a null backup with
 * ExcecaoBackupLogInvalido, and so does the public constructor, which calls it.
 */
package com.fensaro.info.transacoes.comunicacao;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.info.transacoes.BackupLog;
import com.fensaro.info.transacoes.ExcecaoBackupLogInvalido;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class TransEnvioBackupLog extends Transacao {
    private BackupLog backupEnviado;

    public BackupLog getBackupEnviado(){ return backupEnviado;
    }
    public void setBackupEnviado(BackupLog novoValor)
        throws ExcecaoBackupLogInvalido{
	if (novoValor == null) throw new ExcecaoBackupLogInvalido();
        backupEnviado = novoValor;
    }
    /**
     * Takes the store code before the backup, unlike the other constructors here, where it comes
     * last. The backup is checked only after the inherited constructor has run.
     */
    public TransEnvioBackupLog (
    int numero, String comp, Data data, String loja,
    BackupLog nBackupEnviado)
	throws ExcecaoLojaInvalida,	ExcecaoStringInvalido,
	  ExcecaoDataInvalida, ExcecaoBackupLogInvalido
       {
	super(numero, comp, data, loja);
	setBackupEnviado(nBackupEnviado);
	super.tipoTransacao = 47;
       }

    private TransEnvioBackupLog()
    {super(); super.tipoTransacao = 47;}
}
