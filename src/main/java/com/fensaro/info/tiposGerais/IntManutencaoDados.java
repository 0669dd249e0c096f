/*
 * Contract for maintaining registry data that is described by a DadosGerais. It includes, alters,
 * updates, deletes and consults records, and builds the key, the ObjetoCadastro and the banks used
 * for a transaction type. Failures are reported through the checked exceptions declared on each
 * method.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoAssociacaoPlanoComEventoNaoPermitida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

public interface IntManutencaoDados
{
	ObjetoCadastro altera(DadosGerais dados,boolean associarReplica) throws ExcecaoErroCAD,ExcecaoDadoInvalido,ExcecaoObjetoInexistente;
	
	void atualiza(DadosGerais dados,boolean generatePendencia) throws ExcecaoErroCAD,ExcecaoObjetoInexistente,ExcecaoDadoInvalido,ExcecaoAssociacaoPlanoComEventoNaoPermitida;
	
	boolean consulta(DadosGerais dados) throws ExcecaoErroCAD,ExcecaoDadoInvalido;
	
	/**
	 * Only exclui declares ExcecaoIntegridadeReferencial, so callers that delete must handle it.
	 */
	void exclui(DadosGerais dados) throws ExcecaoIntegridadeReferencial,ExcecaoErroCAD,ExcecaoObjetoInexistente,ExcecaoDadoInvalido;
	
	Chave getChave(DadosGerais dados) throws ExcecaoDadoInvalido;
	
	/**
	 * Declares ExcecaoObjetoJaExistente, the include counterpart of the ExcecaoObjetoInexistente
	 * declared by altera, atualiza and exclui.
	 */
	void inclui(DadosGerais dados) throws ExcecaoErroCAD,ExcecaoDadoInvalido,ExcecaoObjetoJaExistente,ExcecaoAssociacaoPlanoComEventoNaoPermitida;
	
	ObjetoCadastro monta(DadosGerais dados) throws ExcecaoErroCAD,ExcecaoDadoInvalido;
	
	/**
	 * Only method that declares ExcecaoParametroInvalido, which is tied to its int tipo argument.
	 */
	TipoTransacaoBanco[] getBancosUtilizados(int tipo, DadosGerais dados) throws ExcecaoParametroInvalido,ExcecaoDadoInvalido;
}
