package com.fensaro.services.dal.informacoesCredito;

import com.fensaro.info.informacoesCredito.RestricoesCheque;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OSVectorAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;

import java.rmi.RemoteException;

/**
 * Classe de acesso para a entidade RestricoesCheque.
 */
class AcessoRestricoesChequeODI extends AcessoGenericoODI implements IntAcessoRestricoesCheque {
  private static final String ROOT_CODIGO = "codRestricoesCheque";
  private static final String ROOT_PRINCIPAL = "restricoesCheque";
  private static final String ROOT_BACKUP = "restricoesChequeBkp";

  /**
   * Cria uma nova instância.
   */
  protected AcessoRestricoesChequeODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException {
    // The main root and the backup root are built from the names ROOT_PRINCIPAL and ROOT_BACKUP,
    // so renaming either constant changes which stored data is reached.
    super(banco, new OSVectorAdapter(ROOT_PRINCIPAL), new StringOrderedVector(ROOT_BACKUP));
  }

  /**
   * Retorna o identificador deste acesso.
   */
  protected int getIdentificadorAcesso() {
    // The fixed value 100 is what this class returns as its access identifier.
    return 100;
  }

  /**
   * Retorna o nome da raiz do código persistente.
   */
  protected String getNomeRootCodigo() {
    return ROOT_CODIGO;
  }

  /**
   * Nenhuma operação é suportada; sempre lança ExcecaoCADFatal.
   */
  protected Object processaOperacao(int operacao, Object parametro) throws ExcecaoCAD {
    // Every operation code, valid or not, is rejected, so "busca" on this entity always fails.
    throw new ExcecaoCADFatal();
  }

  /**
   * Não há índice a iniciar.
   */
  protected void startupIndex() {
  }

  /**
   * Toca todos os atributos do objeto.
   */
  protected void touchObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal {
    try {
      ((RestricoesCheque) objetoCadastro).touch();
    } catch (Throwable e) {
      // Any failure while touching, including a cast error from a non-RestricoesCheque object, is
      // reported as ExcecaoCADFatal with code DAL25.
      throw new ExcecaoCADFatal("DAL25", e);
    }
  }
}
