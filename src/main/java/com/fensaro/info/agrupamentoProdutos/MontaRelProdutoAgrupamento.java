/*
 * Implements the IntManutencaoDados operations for product-grouping relationships on top of a
 * CadastroRelProdutoAgrupamento given to the constructor, plus a CadastroProduto used when
 * including. Each operation rejects input that is not a DadosRelProdutoAgrupamento with TG40,
 * builds the key from the internal product code and the grouping code, and calls the registry.
 * Updates go through altera, which fetches the stored record and changes only its grouping name.
 * Inclusions first confirm the product exists, then build a fresh object with the shared
 * MontadorValidadorRelProdutoAgrupamento. getBancosUtilizados maps operation codes to the
 * transaction types each one needs.
 */
package com.fensaro.info.agrupamentoProdutos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.ChaveRelProd;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

/**
 * MontaRelProdutoAgrupamento.
 * Obtem uma chave a partir de dados e atualiza, consulta, inclui, exclui Rel. de Produto.
 */
public class MontaRelProdutoAgrupamento
  implements IntManutencaoDados
{
  /**
   * Set only by the two-argument constructor. verificaProduto, and so inclui, needs an instance
   * made with that constructor.
   */
  private CadastroProduto cadProduto;

  /**
   * Registry used by every maintenance operation for reading, saving and deleting relationships.
   */
  private CadastroRelProdutoAgrupamento cadRelProdutoAgrupamento;
  private MontadorValidadorRelProdutoAgrupamento montadorValidadorProdAgrupamento;


  public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)	throws ExcecaoDadoInvalido,
                                                                         ExcecaoErroCAD,
                                                                         ExcecaoObjetoInexistente
  {
    CSIDebug.println("MontaRelProdutoAgrupamento::altera::INICIO");
    DadosRelProdutoAgrupamento dadoRelProdutoAgrupamento = null;
    // instanceof is false for null, so a null input also gets TG40.
    if(dado instanceof DadosRelProdutoAgrupamento)
      dadoRelProdutoAgrupamento = (DadosRelProdutoAgrupamento) dado;
    else
      throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoAgrupamento", null, null);
    RelProdutoAgrupamento relProdutoAgrupamento = null;
    try{
      CSIDebug.println("MontaRelProdutoAgrupamento::altera::BUSCA RelProdutoAgrupamento");
      // The key needs the input's internal product code and grouping code; getChave performs no
      // external code lookup.
      relProdutoAgrupamento   = cadRelProdutoAgrupamento.busca(getChave(dadoRelProdutoAgrupamento));
      CSIDebug.println("MontaRelProdutoAgrupamento::altera::BUSCA OK");
    }catch(ExcecaoObjetoInexistente inexistente){
      // A missing record is rethrown as RPAGP02, dropping the original exception.
      throw new ExcecaoObjetoInexistente("RPAGP02");
    }
    /** Alterar atributos de relProdutoAgrupamento */
    CSIDebug.println(new StringBuffer("MontaRelProdutoAgrupamento::altera::dadoRelProdutoAgrupamento.getNomeAgrupamento(): ").append(dadoRelProdutoAgrupamento.getNomeAgrupamento()).toString());
    // Only the name changes. A null name wrapper or a null value leaves the fetched name in place.
    // The object is returned unsaved; atualiza stores it.
    if(dadoRelProdutoAgrupamento.getNomeAgrupamento() != null && dadoRelProdutoAgrupamento.getNomeAgrupamento().getValor() != null)
    {
      CSIDebug.println(new StringBuffer("MontaRelProdutoAgrupamento::altera::novo nome: ").append(dadoRelProdutoAgrupamento.getNomeAgrupamento().getValor()).toString());
      relProdutoAgrupamento.setNomeAgrupamento(dadoRelProdutoAgrupamento.getNomeAgrupamento().getValor());
      CSIDebug.println("MontaRelProdutoAgrupamento::altera::setei nome Agrupamento");
    }
    return relProdutoAgrupamento;
  }



	public void atualiza(DadosGerais dado,boolean checaVersao)	throws
  		                                                       ExcecaoDadoInvalido,
                                           ExcecaoErroCAD,
                                           ExcecaoObjetoInexistente
{
  // Saves the record fetched and renamed by altera. Other fields of the input, including its
  // version, are not applied, and the checaVersao argument is not passed on.
  if(dado instanceof DadosRelProdutoAgrupamento)
  {
    /** @todo Faltou implementar versao*/
    cadRelProdutoAgrupamento.atualiza((RelProdutoAgrupamento)altera(dado, true));
  }
  else
    throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoAgrupamento", null, null);
}


  public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido,
                                                            ExcecaoErroCAD
 {
  // Every path either assigns result from the registry or throws, so the initial false is never
  // returned.
  boolean result = false;
   if(dado instanceof DadosRelProdutoAgrupamento)
   {
    ChaveRelProd chaveRelProduto = (ChaveRelProd) getChave(dado);
    CSIDebug.println(new StringBuffer("MontaRelProdutoAgrupamento::consulta()::VOU CONSULTAR").append(chaveRelProduto).toString());
    result = cadRelProdutoAgrupamento.consulta(chaveRelProduto);
    CSIDebug.println("MontaRelProdutoComposto -> consulta -> CONSULTAR OK");
   }
  else
   throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoAgrupamento", null, null);
   return result;
 }

  public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
                                              ExcecaoDadoInvalido,
                                              ExcecaoErroCAD,
                                              ExcecaoObjetoInexistente
  {
    ChaveRelProd chaveRelProdutoAgrupamento = null;
    if(dado instanceof DadosRelProdutoAgrupamento)
    {
      chaveRelProdutoAgrupamento = (ChaveRelProd) getChave(dado);
      cadRelProdutoAgrupamento.exclui(chaveRelProdutoAgrupamento);
    }
    else
     throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoAgrupamento", null, null);
  }


  // Faz as verificacoes e retorna os bancos necessarios para as operacoes.
  public TipoTransacaoBanco[] getBancosUtilizados( int operacao,
                       DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoParametroInvalido
  {
    // Recognized operation codes are 1, 2, 3, 6, 1005, 1006 and 1007. Any other code throws
    // ExcecaoParametroInvalido, so the result is never null. The dado argument is not read.
    TipoTransacaoBanco[] resultado = null;
    switch(operacao)
    {
      case 1: // Inclusao
        // Inclusion is the only operation that returns two transaction entries; every other case
        // returns one.
        resultado = new TipoTransacaoBanco[2];
        resultado[0] = new TipoTransacaoBanco(117, 7);
        resultado[1] = new TipoTransacaoBanco(100, 6);
        break;
      case 2: // Alteracao
        resultado = new TipoTransacaoBanco[1];
        resultado[0] = new TipoTransacaoBanco(117, 7);
      break;
      case 3: // Exclusao
        resultado = new TipoTransacaoBanco[1];
        resultado[0] = new TipoTransacaoBanco(117, 7);
      break;

      case 6: // Atualizacao
        resultado = new TipoTransacaoBanco[1];
        resultado[0] = new TipoTransacaoBanco(117, 6);
        break;

      case 1005: // consulta
        resultado = new TipoTransacaoBanco[1];
        resultado[0] = new TipoTransacaoBanco(117, 6);
        break;

      case 1006: // Obtencao do relacionamento dado o id.
        resultado = new TipoTransacaoBanco[1];
        resultado[0] = new TipoTransacaoBanco(117, 6);
        break;

      case 1007:
        resultado = new TipoTransacaoBanco[1];
        resultado[0] = new TipoTransacaoBanco(117, 6);
        break;


      default:
        throw new ExcecaoParametroInvalido();
    }
    return resultado;
  }

  public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
  {
    if(!(dado instanceof DadosRelProdutoAgrupamento))
      throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoAgrupamento", null, null);
    DadosRelProdutoAgrupamento dadoRelProdutoAgrupamento = (DadosRelProdutoAgrupamento) dado;
    // Both getCodigoInternoProduto and getCodAgrupamento must be non-null, or a
    // NullPointerException escapes uncaught, since nothing here resolves an external code.
    return RelProdutoAgrupamento.getChave(dadoRelProdutoAgrupamento.getCodigoInternoProduto().getValor(),dadoRelProdutoAgrupamento.getCodAgrupamento().getValor());
  }


	public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido,
												ExcecaoErroCAD,
												ExcecaoObjetoJaExistente
	{
    if(dado instanceof DadosRelProdutoAgrupamento)
    {
      DadosRelProdutoAgrupamento dadoRelProdAgrupamento = (DadosRelProdutoAgrupamento) dado;
      // The product must exist before anything is built. A null internal code or an unknown
      // product gives ExcecaoDadoInvalido wrapping an ExcecaoIntegridadeReferencial with RPAGP01.
      if(dadoRelProdAgrupamento.getCodigoInternoProduto() != null && verificaProduto(dadoRelProdAgrupamento.getCodigoInternoProduto().getValor()))
      {
        // monta returns the montador's RelProdutoAgrupamento, so the cast holds.
        cadRelProdutoAgrupamento.inclui((RelProdutoAgrupamento) monta(dado));
      }else
      {
        throw new ExcecaoDadoInvalido(new ExcecaoIntegridadeReferencial("RPAGP01"));
      }
    }
    else
      throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoAgrupamento", null, null);
	}

  public static void main(String[] args)
  {
  }

  public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido,
                                                                   ExcecaoErroCAD
 {
   DadosRelProdutoAgrupamento dadoRelProdAgrupamento = null;
   if(!(dado instanceof DadosRelProdutoAgrupamento))
    throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoAgrupamento", null, null);
   dadoRelProdAgrupamento = (DadosRelProdutoAgrupamento) dado;

  	// Construction and field checks are delegated to the montador, which turns date and code
  	// errors into RPAGP06, RPAGP07 and RPAGP08.
  	return montadorValidadorProdAgrupamento.montaRelProdutoAgrupamento( dadoRelProdAgrupamento);
 }

  protected boolean verificaProduto(CodGeral codProduto) throws ExcecaoErroCAD, ExcecaoDadoInvalido
  {
    /** @todo Verificar se essa verificacao deve ser por codigo interno ou externo.*/
    try
    {
      // The code is rebuilt from its Codigo text before the query; a rebuild failure is rethrown
      // as ExcecaoDadoInvalido.
      codProduto = new CodGeral(((Codigo)codProduto).getCodigo());
    }
    catch(ExcecaoLocal e)
    {
      throw new ExcecaoDadoInvalido(e);
    }
    // Uses cadProduto, so this requires the two-argument constructor.
    boolean result = cadProduto.consulta(codProduto);
    return result;
  }


  public MontaRelProdutoAgrupamento(CadastroRelProdutoAgrupamento cadRelProdutoAgrupamento)
  {
    this.cadRelProdutoAgrupamento = cadRelProdutoAgrupamento;
    // The montador comes from its singleton, so every instance shares it. cadProduto is left null
    // here.
    montadorValidadorProdAgrupamento = MontadorValidadorRelProdutoAgrupamento.getMyInstance();
  }

  public MontaRelProdutoAgrupamento(CadastroRelProdutoAgrupamento cadRelProdutoAgrupamento,CadastroProduto cadProduto)
  {
    // Chaining to the one-argument constructor also sets the montador.
    this(cadRelProdutoAgrupamento);
    this.cadProduto = cadProduto;
  }
}
