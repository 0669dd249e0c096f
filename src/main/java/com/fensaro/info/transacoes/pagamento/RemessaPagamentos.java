package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.ExcecaoDataVencInvalido;
import com.fensaro.info.transacoes.ExcecaoLogTransacoesInvalido;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.util.CSIBigDecimal;

/**
 * Header data for a payment batch file. Every string field and the date and log reject null
 * through their setters.
 */
public class RemessaPagamentos {

  /**
   * Identificador da remessa
   *
   * Tipo: String
   *
   * Condições do atributo:
   *
   * - Nunca nulo
   *
   */
  private String codigoRemessa;

  /**
   * Código de convênio
   *
   * Tipo: String
   *
   * Condições do atributo:
   *
   * - Nunca nulo
   *
   */
  private String codigoConvenio;

  /**
   * Nome da empresa no arquivo
   *
   * Tipo: String
   *
   * Condições do atributo:
   *
   * - Nunca nulo
   *
   */
  private String nomeEmpresa;

  /**
   * Código do banco de compensação
   *
   * Tipo: String
   *
   * Condições do atributo:
   *
   * - Nunca nulo
   *
   */
  private String codigoBanco;

  /**
   * Nome do banco responsável pela compensação
   *
   * Tipo: String
   *
   * Condições do atributo:
   *
   * - Nunca nulo
   *
   */
  private String nomeBanco;

  /**
   * Valor total dos pagamentos pertencentes a este arquivo
   *
   * Tipo: CSIBigDecimal
   *
   * Condições do atributo: Nenhuma
   */
  private CSIBigDecimal valorTotalPago = CSIBigDecimal.getZero();

  /**
   * Seqüencial_Remessa
   *
   * Tipo: int (inteiro)
   *
   * Condições do atributo: Nenhuma
   */
  private int sequencialRemessa;

  /**
   * Data na qual o arquivo foi gerado
   *
   * Tipo: Data
   *
   * Condições do atributo:
   *
   * - Nunca nulo
   *
   */
  private DataVenc dataGeracao;

  /**
   * Log de transações
   *
   * Tipo: TLog
   *
   * Condições do atributo:
   *
   * - Nunca nulo
   *
   */
  private TLog logPagamentos;

  /**
   * Empresa Clearing da qual os pagamentos pertencem
   *
   * Tipo: EmpresaClearing
   *
   * Condições do atributo: Nenhuma
   */
  private EmpresaClearing empresaClearing;

  /**
   * Construtor
   *
   * Pré-condições: Nenhuma
   *
   * Pós-condições:
   *
   */
  public RemessaPagamentos(
            String nCodigoRemessa,
            String nCodigoConvenio,
            String nNomeEmpresa,
            String nCodigoBanco,
            String nNomeBanco,
            DataVenc nDataGeracao,
            TLog   nLogPagamentos)
         throws
           ExcecaoCodigoRemessaInvalido,
           ExcecaoCodigoConvenioInvalido,
           ExcecaoNomeEmpresaInvalido,
           ExcecaoCodigoBancoInvalido,
           ExcecaoNomeBancoInvalido,
           ExcecaoDataVencInvalido,
           ExcecaoLogTransacoesInvalido
  {

    // Each setter checks for null and throws its own exception. The first null argument stops
    // construction, so the exception type tells which argument failed.
    setCodigoRemessa(nCodigoRemessa);
    setCodigoConvenio(nCodigoConvenio);
    setNomeEmpresa(nNomeEmpresa);
    setCodigoBanco(nCodigoBanco);
    setNomeBanco(nNomeBanco);
    // The date and log are checked last. A null date is reported only when all the strings are
    // valid.
    setDataGeracao(nDataGeracao);
    setLogPagamentos(nLogPagamentos);

  }

  /**
   * Obtem o código do banco responsável pela compensação
   *
   * Pré-condições: Nenhuma
   *
   * Pós-condições:
   *
   * - Não pode retornar null
   *
   */
  public String getCodigoBanco() {

    return codigoBanco;

  } // getCodigoBanco()

  /**
   * Código de convênio ao qual a remessa fará referencia
   *
   * Pré-condições: Nenhuma
   *
   * Pós-condições:
   *
   * - Não pode retornar null
   *
   */
  public String getCodigoConvenio() {

    return codigoConvenio;

  } // getCodigoConvenio()

  /**
   * Identificador da remessa
   *
   * Pré-condições: Nenhuma
   *
   * Pós-condições:
   *
   * - Não pode retornar null
   *
   */
  public String getCodigoRemessa() {

    return codigoRemessa;

  } // getCodigoRemessa()

  /**
   * Data na qual o arquivo foi gerado
   *
   * Pré-condições: Nenhuma
   *
   * Pós-condições:
   *
   * - Nunca retorna null
   *
   */
  public DataVenc getDataGeracao() {

    return dataGeracao;

  } // getDataGeracao()

  /**
   * Empresa Clearing da qual os pagamentos pertencem
   *
   * Pré-condições: Nenhuma
   *
   * Pós-condições: Nenhuma
   */
  public EmpresaClearing getEmpresaClearing() {

    // Can be null; no constructor sets it and its setter accepts null.
    return empresaClearing;

  } // getEmpresaClearing()

  /**
   * Log de pagamentos associados
   *
   * Pré-condições: Nenhuma
   *
   * Pós-condições:
   *
   * - Nunca retorna null
   *
   */
  public TLog getLogPagamentos() {

    return logPagamentos;

  } // getLogPagamentos()

	/**
	 * Obtém o nome do banco responsável pela compensação
	 *
	 * Pré-condições: Nenhuma
	 *
	 * Pós-condições:
	 *
   * - Não pode retornar null
   *
	 */
	public String getNomeBanco(){

		return nomeBanco;

	} // getNomeBanco()

	/**
	 * Obtém o nome, no arquivo, da empresa
	 *
	 * Pré-condições: Nenhuma
	 *
	 * Pós-condições:
	 *
   * - Não pode retornar null
   *
	 */
	public String getNomeEmpresa(){

		return nomeEmpresa;

	} // getNomeEmpresa()

  /**
   * Seqüencial da remessa
   *
   * Pré-condições: Nenhuma
   *
   * Pós-condições: Nenhuma
   *
   */
  public int getSequencialRemessa() {

    // Starts at 0 until setSequencialRemessa is called. There is no range check.
    return sequencialRemessa;

  } // getSequencialRemessa()

  /**
   * Obtém o valor total dos pagamentos pertencentes a este arquivo
   *
   * Pré-condições: Nenhuma
   *
   * Pós-condições: Nenhuma
   *
   */
  public CSIBigDecimal getValorTotalPago() {

    // Starts at zero, not null. After the setter runs it holds two decimal places.
    return valorTotalPago;

  } // getValorTotalPago()

  /**
   * Modifica o código do banco de compensação
   *
   * Pré-condições:
   *
   * - novoValor deve respeitar as restrições do atributo
   *
   * Pós-condições:
   *
   * - Não retorna valor, mas pode gerar uma exceção
   *
   */
  public void setCodigoBanco(String novoValor)
              throws ExcecaoCodigoBancoInvalido {

    // Only null is rejected. Empty or blank strings are stored as given.
    if (novoValor == null) {
      throw new ExcecaoCodigoBancoInvalido();
    };

    codigoBanco = novoValor;

  } // setCodigoBanco()

  /**
   * Modifica o código de convênio ao qual a remessa fará referencia
   *
   * Pré-condições:
   *
   * - novoValor deve respeitar as restrições do atributo
   *
   * Pós-condições:
   *
   * - Não retorna valor, mas pode gerar uma exceção
   *
   */
  public void setCodigoConvenio(String novoValor)
              throws ExcecaoCodigoConvenioInvalido {

    if (novoValor == null) {
      throw new ExcecaoCodigoConvenioInvalido();
    };

    codigoConvenio = novoValor;

  } // setCodigoConvenio()

  /**
   * Modifica o identificador da remessa
   *
   * Pré-condições:
   *
   * - novoValor deve respeitar as restrições do atributo
   *
   * Pós-condições:
   *
   * - Não retorna valor, mas pode gerar uma exceção
   *
   */
  public void setCodigoRemessa(String novoValor)
              throws ExcecaoCodigoRemessaInvalido {

    if (novoValor == null) {
      throw new ExcecaoCodigoRemessaInvalido();
    };

    codigoRemessa = novoValor;

  } // setCodigoRemessa()

  /**
   * Modifica a data de geração do arquivo de pagamentos
   *
   * Pré-condições:
   *
   * - novoValor deve respeitar as restrições do atributo
   *
   * Pós-condições:
   *
   * - Não retorna valor, mas pode gerar uma exceção
   *
   */
  public void setDataGeracao(DataVenc novoValor)
              throws ExcecaoDataVencInvalido {

    // Reuses the due-date exception type for the generation date.
    if (novoValor == null) {
      throw new ExcecaoDataVencInvalido();
    };

    dataGeracao = novoValor;

  } // setDataGeracao()

  /**
   * Modifica a empresa Clearing
   *
   * Pré-condições:
   *
   * Pós-condições:
   */
  public void setEmpresaClearing (EmpresaClearing novoValor) {

    // No check; null removes the association.
    empresaClearing = novoValor;

  } // setEmpresaClearing()

  /**
   * Modifica o log de transações
   *
   * Pré-condições:
   *
   * - novoValor deve respeitar as restrições do atributo
   *
   * Pós-condições:
   *
   * - Não retorna valor, mas pode gerar uma exceção
   *
   */
  public void setLogPagamentos(TLog novoValor)
              throws ExcecaoLogTransacoesInvalido {

    if (novoValor == null) {
      throw new ExcecaoLogTransacoesInvalido();
    };

    logPagamentos = novoValor;

  } // setLogPagamentos()

	/**
	 * Modifica o nome do banco responsável pela compensação
	 *
	 * Pré-condições:
	 *
	 * - novoValor deve respeitar as restrições do atributo
	 *
	 * Pós-condições:
	 *
	 * - Não retorna valor, mas pode gerar uma exceção
	 *
	 */
	public void setNomeBanco(String novoValor)
	            throws ExcecaoNomeBancoInvalido{

		if (novoValor == null)
		    throw new ExcecaoNomeBancoInvalido();

		nomeBanco = novoValor;

	} // setNomeBanco()

	/**
	 * Modifica o nome, no arquivo, da empresa
	 *
	 * Pré-condições:
	 *
	 * - novoValor deve respeitar as restrições do atributo
	 *
	 * Pós-condições:
	 *
	 * - Não retorna valor, mas pode gerar uma exceção
	 *
	 */
	public void setNomeEmpresa(String novoValor)
	            throws ExcecaoNomeEmpresaInvalido {

		if (novoValor == null)
		    throw new ExcecaoNomeEmpresaInvalido();

	    nomeEmpresa = novoValor;

	} // setNomeEmpresa()

  /**
   * Modifica o Seqüencial da remessa
   *
   * Pré-condições:
   *
   * - Nenhuma
   *
   * Pós-condições:
   *
   * - Nenhuma
   *
   */
  public void setSequencialRemessa(int novoValor) {

    // Any int is taken, including zero and negative values.
    sequencialRemessa = novoValor;

  } // setSequencialRemessa()

  /**
   * Modifica o valor total dos pagamentos pertencentes a este arquivo,
   * com duas casas decimais
   *
   * Pré-condições:
   *
   * - Nenhuma
   *
   * Pós-condições:
   *
   * - Nenhuma
   *
   */
  public void setValorTotalPago(CSIBigDecimal novoValor) {

	// Rounds to 2 decimal places with mode 4, the half-up mode of BigDecimal, if CSIBigDecimal
	// follows it: 10.005 becomes 10.01 and 10.004 becomes 10.00. A null argument throws
	// NullPointerException.
	valorTotalPago = novoValor.setScale(2, 4);

  } // setValorTotalPago()

} // RemessaPagamentos()
