/*
 * Stores, looks up and logically deletes sale-with-order transactions for the IntManutencaoDados
 * contract. Each public operation first rejects input that is null or not a
 * DadosTransVendaComPedido with ExcecaoDadoInvalido code TG40. It then builds either a full
 * TransVendaComPedido through monta or altera, or a ChaveTransacao key through getChave, and hands
 * it to the transaction repository. Writes run between bd.beginTransaction(7) and
 * commitTransaction, and every caught failure calls rollbackTransaction before the exception
 * leaves. Expected exceptions are rethrown, while DAL ExcecaoCAD and unexpected ones are wrapped
 * in ExcecaoErroCAD or ExcecaoDadoInvalido.
 */
package com.fensaro.info.transacoes.venda;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

public class MontaTransVendaComPedidoR implements IntManutencaoDados {

	/**
	 * Database handle whose begin, commit and rollback calls bracket every write here; the
	 * read-only consulta never touches it.
	 */
	private IntBancoEP bd;
	/**
	 * Repository that receives the built entities and keys; writes to it happen inside a bd
	 * transaction, so its changes commit or roll back together.
	 */
	IntRepositorioTransacoes repositorioTransacoes;

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#atualiza(com.fensaro.info.tiposGerais.DadosGerais, boolean)
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
			ExcecaoDadoInvalido {
		CSIDebug.println("MontaTransVendaComPedido::atualiza->TESTANDO DADO");
		// The type check runs before altera is called, so a null or foreign DadosGerais never
		// reaches it.
		if (dado == null || !(dado instanceof DadosTransVendaComPedido)){
			CSIDebug.println("MontaTransVendaComPedido::atualiza->DADO INVALIDO OU NULO");
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}
		CSIDebug.println("MontaTransVendaComPedido::atualiza->DADO OK, vai alterar dado");

		//altera a transacao
		TransVendaComPedido transAlterada = null;
		// Validation errors from altera pass through unchanged; any other exception, including a
		// ClassCastException if altera returns another type, becomes ExcecaoDadoInvalido wrapping
		// the cause.
		try{
			// The processed flag is cleared on the changed entity, so the stored record carries
			// false after every update, just as inclui does on insert.
			transAlterada = (TransVendaComPedido) altera(dado, checaVersao);
			transAlterada.setProcessadoSP(false);
		}catch (ExcecaoDadoInvalido e){
			CSIDebug.println("MontaTransVendaComPedido::atualiza->DADO INVALIDO");
			CSIDebug.println(e);
			throw e;
		}catch (Exception e){
			CSIDebug.println("MontaTransVendaComPedido::atualiza->ERRO NAO ESPERADO NO ALTERA");
			CSIDebug.println(e);
			throw new ExcecaoDadoInvalido("EXCECAO NAO MAPEADA NA ALTERACAO DE TRANS VENDA", new ExcecaoLocal("", e));
		}
		CSIDebug.println("MontaTransVendaComPedido::atualiza->TRANSACAO MONTADA P.ALTERACAO COM SUCESSO");
		
		CSIDebug.println("MontaTransVendaComPedido::atualiza->vai atualizar no BD.");
		//manda para o repositorio
		try{
			// The DB transaction opens only after the entity is built, so a build failure needs no
			// rollback.
			bd.beginTransaction(7);
			repositorioTransacoes.atualiza(transAlterada);
			bd.commitTransaction();
		}catch (ExcecaoObjetoInexistente e){
			// Each catch rolls back before throwing; the specific exception types are matched
			// ahead of the final Exception branch, which wraps anything else in ExcecaoErroCAD.
			CSIDebug.println("MontaTransVendaComPedido::atualiza->OBJETO INEXISTENTE.");
			bd.rollbackTransaction();
			throw e;
		}catch (com.fensaro.services.dal.excecoes.ExcecaoCAD e){
			// A DAL-level ExcecaoCAD is translated into ExcecaoErroCAD, so callers only see the
			// exception types the interface declares.
			CSIDebug.println("MontaTransVendaComPedido::atualiza->EXCECAO CAD.");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			throw new ExcecaoErroCAD(e);
		}catch (ExcecaoErroCAD e){
			CSIDebug.println("MontaTransVendaComPedido::atualiza->ERRO CAD.");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			throw e;
		}catch (Exception e){
			CSIDebug.println("MontaTransVendaComPedido::atualiza->ERRO NAO ESPERADO.");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		CSIDebug.println("MontaTransVendaComPedido::atualiza->TRANSACAO ATUALIZADA NO BD COM SUCESSO.");
		
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#consulta(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD,
			ExcecaoDadoInvalido {
		CSIDebug.println("MontaTransVendaComPedido::consulta->TESTANDO DADO");
		if (dado == null || !(dado instanceof DadosTransVendaComPedido)){
			CSIDebug.println("MontaTransVendaComPedido::consulta->DADO INVALIDO OU NULO");
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}
		
		CSIDebug.println("MontaTransVendaComPedido::consulta->DADO OK, VAI OBTER CHAVE");
		//Obtem chave
		ChaveTransacao chave = null;
		try {
			// Any failure building the key, such as a null field on the data object, is reported
			// as ExcecaoDadoInvalido rather than as a database error.
			chave = (ChaveTransacao)getChave(dado);
		}catch (Exception e){
			CSIDebug.println("MontaTransVendaComPedido::consulta->ERRO CAD");
			CSIDebug.println(e);
			throw new ExcecaoDadoInvalido("ERRO INESPERADO NA OBTENCAO DA CHAVE PARA CONSULTA DE TRANSACAO DE VENDA", new ExcecaoLocal("", e));
		}

		CSIDebug.println("MontaTransVendaComPedido::consulta->CHAVE OK, VAI CONSULTAR NO BANCO");
		//executa a consulta no banco
		boolean resposta = false;
		try{
			// A read-only lookup with no bd transaction, so nothing needs rolling back on failure;
			// the repository's boolean is returned unchanged.
			resposta = repositorioTransacoes.consulta(chave);
		}catch (ExcecaoErroCAD e){
			CSIDebug.println("MontaTransVendaComPedido::consulta->ERRO CAD");
			CSIDebug.println(e);
			throw e;
		}catch (Exception e){
			CSIDebug.println("MontaTransVendaComPedido::consulta->ERRO NAO ESPERADO NA CONSULTA");
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		CSIDebug.println("MontaTransVendaComPedido::consulta->CONSULTA OK");
		
		return resposta;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#exclui(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
			ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		CSIDebug.println("MontaTransVendaComPedido::exclui->TESTANDO DADO");
		if (dado == null || !(dado instanceof DadosTransVendaComPedido)){
			CSIDebug.println("MontaTransVendaComPedido::exclui->DADO INVALIDO OU NULO");
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}

		CSIDebug.println("MontaTransVendaComPedido::exclui->DADO OK, VAI MONTAR CHAVE");
		
		//obtem chave 
		ChaveTransacao chave = null;
		try{
			// As in consulta, key-building failures count as invalid data, so no DB transaction
			// has been opened yet when they are thrown.
			chave = (ChaveTransacao)getChave(dado);
		}catch (Exception e){
			CSIDebug.println("MontaTransVendaComPedido::exclui->ERRO MONTANDO CHAVE");
			CSIDebug.println(e);
			throw new ExcecaoDadoInvalido("ERRO INESPERADO NA OBTENCAO DA CHAVE PARA EXCLUSAO DE TRANSACAO DE VENDA", new ExcecaoLocal("", e));
		}

		CSIDebug.println("MontaTransVendaComPedido::exclui->MUDANCA DE STATUS DA TRANSACAO OK");
		
		CSIDebug.println("MontaTransVendaComPedido::exclui->vai atualizar no BD.");
		// altera o status da transacao
		try {
			// Deletion is logical: the row stays, its status becomes "excluida" and its EP status
			// is set to false. Both updates share one DB transaction, so if the second fails the
			// first is rolled back too.
			bd.beginTransaction(7);
			repositorioTransacoes.atualizaStatusTransacao(chave, "excluida");
			repositorioTransacoes.atualizaStatusEP(chave, false);
			bd.commitTransaction();
		}catch (com.fensaro.services.dal.excecoes.ExcecaoCAD e){
			CSIDebug.println("MontaTransVendaComPedido::exclui->EXCECAO CAD NA ATUALIZACAO");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			throw new ExcecaoErroCAD(e);
		}catch (ExcecaoErroCAD e){
			CSIDebug.println("MontaTransVendaComPedido::exclui->ERRO CAD NA ATUALIZACAO");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			throw e;
		}catch (ExcecaoObjetoInexistente e){
			// A missing transaction is rolled back and rethrown as is, so callers can tell it
			// apart from other database errors.
			CSIDebug.println("MontaTransVendaComPedido::exclui->OBJETO INEXISTENTE NA ATUALIZACAO");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			throw e;
		}catch (Exception e){
			CSIDebug.println("MontaTransVendaComPedido::exclui->ERRO INESPERADO NA ATUALIZACAO");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		
		CSIDebug.println("MontaTransVendaComPedido::exclui->TRANSACAO EXCLUIDA COM SUCESSO");
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#getChave(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public com.fensaro.info.tiposGerais.Chave getChave(DadosGerais dado)
			throws ExcecaoDadoInvalido {
		// getChave is public, so it checks its own input even though consulta and exclui have
		// already checked it.
		if (dado == null || !(dado instanceof DadosTransVendaComPedido)){
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}
		
		DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
		// The key takes four values in a fixed order: date, PDV number, transaction number and
		// store code, each read through getValor.
		ChaveTransacao chave = new ChaveTransacao(dadoTrans.getData().getValor(), dadoTrans.getNumeroPDV().getValor(), dadoTrans.getNumeroTransacao().getValor(), dadoTrans.getCodigoLoja().getValor());
		return chave;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#inclui(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD,
			ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		CSIDebug.println("MontaTransVendaComPedido::inclui->VAI AVALIAR DADO.");
		if (dado == null || !(dado instanceof DadosTransVendaComPedido)){
			CSIDebug.println("MontaTransVendaComPedido::inclui->DADO INVALIDO OU NULO.");
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}
		
		CSIDebug.println("MontaTransVendaComPedido::inclui->DADO OK, vai montar transacao.");
		
		//monta a entidade
		TransVendaComPedido transOriginal = null;
		// monta builds a new entity from dado; the processed flag is forced to false, so a freshly
		// inserted transaction is stored as unprocessed.
		try {
			transOriginal = (TransVendaComPedido)monta(dado);
			transOriginal.setProcessadoSP(false);
		}catch (ExcecaoDadoInvalido e){
			CSIDebug.println("MontaTransVendaComPedido::inclui->DADO INVALIDO.");
			CSIDebug.println(e);
			throw e;
		}catch (Exception e){
			CSIDebug.println("MontaTransVendaComPedido::inclui->ERRO INESPERADO NO MONTA.");
			CSIDebug.println(e);
			// Any non-validation failure in monta or the cast is wrapped as invalid data, keeping
			// inclui within its declared exceptions.
			throw new ExcecaoDadoInvalido("EXCECAO NAO ESPERADA NO MONTA TRANS VENDA", new ExcecaoLocal("", e));
		}
		CSIDebug.println("MontaTransVendaComPedido::inclui->TRANSACAO MONTADA COM SUCESSO.");

		CSIDebug.println("MontaTransVendaComPedido::inclui->vai incluir no BD.");
		//manda para o repositorio
		try{
			// As in atualiza, the DB transaction opens only once the entity is fully built.
			bd.beginTransaction(7);
			repositorioTransacoes.inclui(transOriginal);
			bd.commitTransaction();
		}catch (ExcecaoObjetoJaExistente e){
			// A duplicate key surfaces as ExcecaoObjetoJaExistente and is rethrown after rollback,
			// so callers can separate it from generic CAD errors.
			CSIDebug.println("MontaTransVendaComPedido::inclui->OBJETO JA EXISTENTE.");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			throw e;
		}catch (com.fensaro.services.dal.excecoes.ExcecaoCAD e){
			CSIDebug.println("MontaTransVendaComPedido::inclui->EXCECAO CAD.");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			throw new ExcecaoErroCAD(e);
		}catch (ExcecaoErroCAD e){
			CSIDebug.println("MontaTransVendaComPedido::inclui->ERRO CAD.");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			throw e;
		}catch (Exception e){
			CSIDebug.println("MontaTransVendaComPedido::inclui->ERRO INESPERADO");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			// Unexpected repository or database failures are rolled back and wrapped in
			// ExcecaoErroCAD with the original cause kept inside ExcecaoLocal.
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		
		CSIDebug.println("MontaTransVendaComPedido::inclui->TRANSACAO INCLUIDA COM SUCESSO.");
	}

	public static void main(String[] args) {
	}
}
