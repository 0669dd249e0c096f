/*
 * Facade server that answers general lookups by forwarding each call to one of two backends.
 * spBuscaDados is relational or object-based depending on SP.getIndUsoRelacional().
 * spBuscaDadosCadastrosProduto is always the relational one, and it is the same object when
 * relational mode is on. executeQuery chooses between them by command name. getMyInstance builds a
 * shared instance lazily from the configuration that TemplateConfSpServers reads. A few methods
 * instead read configuration files or a DAL factory directly.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;



public class SpBuscaDadosGerais extends SP {

  public SpControleEventos controleEventos;
  public SP parametros;  

  /**
   * Set only by getMyInstance. The instance that main creates is never stored here.
   */
  private static SpBuscaDadosGerais myInstance;

  /**
   * The mode-dependent backend, fixed in the constructor and used by most methods.
   */
  private IntSpBuscaDadosGerais spBuscaDados;

  /**
   * The product registers (types, quantity and packaging units, merchandise levels and structure,
   * products) are written to the relational register in both modes (the entries go through
   * InstanciadorBancosRelacionalGeral), so their lists and searches read it in both modes.
   */
  private IntSpBuscaDadosGerais spBuscaDadosCadastrosProduto;

  /**
   * executeQuery matches a command against these names with exact, case-sensitive string equality
   * through List.contains.
   */
  private static final List COMANDOS_CADASTROS_PRODUTO = java.util.Arrays.asList(new String[] {
      "BUSCA_TIPO_PRODUTO_POR_DESC", "BUSCA_UNIDADE_EMBALAGEM", "BUSCA_UNIDADE_QUANTIDADE",
      "BUSCA_NIVEL_MERCADOLOGICO_POR_DESC", "BUSCA_MERCADOLOGICOS_POR_COD", "BUSCA_MERCADOLOGICOS_POR_DESC",
      "BUSCA_MERCADOLOGICOS_POR_DESC_ULTIMO_NIVEL", "BUSCA_MERCADOLOGICOS_POR_DESC_PAGINADA",
      "BUSCA_PRODUTO_POR_DESC_PAGINADA", "BUSCA_PRODUTO_POR_CA" });

  /**
   * The browsers of the receiving forms, currencies, payment plans, receiving events and fiscal
   * registers, which are also written to the relational register in both modes.
   */
  private static final List COMANDOS_CADASTROS_PAGAMENTO_TRIBUTOS = java.util.Arrays.asList(new String[] {
      "BUSCA_FORMAS_RECEBIMENTOS", "BUSCA_FORMA_PARCELAVEL", "BUSCA_FORMA_CHEQUE", "BUSCA_FORMA_GENERICA",
      "BUSCA_MOEDA_POR_NOME", "BUSCA_PLANO_AVISTA_POR_NOME", "BUSCA_PLANO_FIXAS_POR_NOME",
      "BUSCA_PLANO_FAIXA_POR_NOME", "BUSCA_PLANO_VARIAVEIS_POR_NOME", "BUSCA_PLANO_EVREC_POR_NOME",
      "BUSCA_EVENTO_RECEBIMENTO_POR_NOME", "BUSCA_EVENTO_RECEBIMENTO_POR_CODIGO_MANUAL",
      "BUSCA_CATEGORIA_COFINS", "BUSCA_CATEGORIA_ICMS", "BUSCA_CATEGORIA_IPI", "BUSCA_CATEGORIA_IPMF",
      "BUSCA_CATEGORIA_ISS", "BUSCA_CATEGORIA_PIS", "BUSCA_FIGURA_ICMS", "BUSCA_FIGURA_IPI", "BUSCA_FIGURA_ISS",
      "BUSCA_LOCAL_FISCAL_POR_DESC", "BUSCA_NATUREZA_OPERACAO_POR_DESC", "BUSCA_PERCENTUAL_ICMS",
      "BUSCA_PERCENTUAL_ISS", "BUSCA_PERCENTUAL_POR_TIPO", "BUSCA_REGIAO_FISCAL_POR_DESC" });

  /**
   * super(conf) runs before the backends are built, so SP's mode flag and concentrator are read
   * after the base class has set itself up.
   */
  private SpBuscaDadosGerais(ConfSpServers conf) throws ExcecaoConfiguracaoInvalida,
      ExcecaoEstadoInvalido {
    super(conf);
    if (SP.getIndUsoRelacional()) {
      spBuscaDados = new SpBuscaDadosGerais_Rel(conf);
    } else {
      spBuscaDados = new SpBuscaDadosGerais_OO(conf);
      // Only object mode sets the concentrator's root directory, taken from the configured root.
      getConcentradorCadastros().setDirRaiz(conf.getDiretorioRaiz());
    }
    // In relational mode both fields point to one object. In object mode a second, relational
    // backend is created just for the registers listed above.
    spBuscaDadosCadastrosProduto = SP.getIndUsoRelacional() ? spBuscaDados : new SpBuscaDadosGerais_Rel(conf);
    try {
      // If setTipoComponente rejects the type, construction still completes.
      setTipoComponente("00");
    } catch (ExcecaoTipoComponenteInvalido e) {

    }
  }




  public Dicionario buscaDicionario() throws ExcecaoErroCAD {
    return spBuscaDados.buscaDicionario();
  }

  public String[] buscaIdentificadoresFormasRecebimento(SessaoComponente sessao) throws ExcecaoObjetoInexistente,
      ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
    return spBuscaDados.buscaIdentificadoresFormasRecebimento(sessao);
  }

  public Collection buscaLayoutsPorTipoTeclado(String teclado, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
      ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
    return spBuscaDados.buscaLayoutsPorTipoTeclado(teclado, sessao);
  }

  public Collection buscaNiveisMercadologicos() throws ExcecaoErroCAD,
      ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException {
    return spBuscaDados.buscaNiveisMercadologicos();
  }

  public Collection buscaOpcaoMenuRaizes() throws ExcecaoErroCAD {
    return spBuscaDados.buscaOpcaoMenuRaizes();

  }

  public Collection buscaOpcaoMenuRaizesSemAcessibilidade() throws ExcecaoErroCAD {
    return spBuscaDados.buscaOpcaoMenuRaizesSemAcessibilidade();

  }

  public Vector buscaOpcoesEventosNaoAssociados(ChaveString chaveFuncao) throws ExcecaoErroCAD {
    return spBuscaDados.buscaOpcoesEventosNaoAssociados(chaveFuncao);
  }

  public Collection buscaPercentuaisImpostos() throws ExcecaoErroCAD,
      ExcecaoObjetoInexistente {
    return spBuscaDados.buscaPercentuaisImpostos();
  }

  public List buscaPlanejVendas(Integer nivel, String codigo, String tipoPlanejamento, int primeraPagina, int numLinhas,
      int tipoBusca, String primeiroItem, String ultimoItem, int mes, int ano) throws ExcecaoErroCAD,
      ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
    return spBuscaDados.buscaPlanejVendas(nivel, codigo, tipoPlanejamento, primeraPagina, numLinhas, tipoBusca,
        primeiroItem, ultimoItem, mes, ano);
  }

  public Collection buscaSituacaoComponentePorData(Data data) throws ExcecaoErroCAD,
      ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
    return spBuscaDados.buscaSituacaoComponentePorData(data);
  }

  public Collection buscaTelasPorComponente(ConfComponente componente) throws ExcecaoErroCAD,
      RemoteException, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
    return spBuscaDados.buscaTelasPorComponente(componente);
  }

  public Collection buscaTelasPorGrupo(GrupoComponente grupo) throws ExcecaoErroCAD,
      RemoteException, ExcecaoEventoNaoAutorizado {
    return spBuscaDados.buscaTelasPorGrupo(grupo);
  }

  public Collection buscaTodasConstantesBDTecladosDisponiceis(SessaoComponente sessao) throws ExcecaoObjetoInexistente,
      ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
    return spBuscaDados.buscaTodasConstantesBDTecladosDisponiceis(sessao);
  }

  public Collection buscaTodasConstantesBDUnidadeEmbalagem(SessaoComponente sessao) throws ExcecaoObjetoInexistente,
      ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
    // Packaging units come from the relational backend in both modes.
    return spBuscaDadosCadastrosProduto.buscaTodasConstantesBDUnidadeEmbalagem(sessao);
  }

  public Collection buscaTodasConstantesBDUnidadeQuantidadeProduto(SessaoComponente sessao) throws ExcecaoObjetoInexistente,
      ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
    // Quantity units likewise come from the relational backend in both modes.
    return spBuscaDadosCadastrosProduto.buscaTodasConstantesBDUnidadeQuantidadeProduto(sessao);
  }

  public Collection buscaTodasOpcaoMenu() throws ExcecaoErroCAD {
    return spBuscaDados.buscaTodasOpcaoMenu();
  }

  public Collection buscaTodosLayouts(SessaoComponente sessao) throws ExcecaoObjetoInexistente,
      ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
    return spBuscaDados.buscaTodosLayouts(sessao);
  }

  public Collection buscaTodosTiposPerifericos(SessaoComponente sessao) throws ExcecaoObjetoInexistente,
      ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
    return spBuscaDados.buscaTodosTiposPerifericos(sessao);
  }

  public Collection buscaTransacoesPorTipo(int tipo) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
    return spBuscaDados.buscaTransacoesPorTipo(tipo);
  }

  public ResultQuery executeQuery(String comando, Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
    // A command in either list, such as BUSCA_MOEDA_POR_NOME, goes to the relational backend. Any
    // other command goes to the mode backend, and in relational mode both paths reach the same
    // object.
    if (COMANDOS_CADASTROS_PRODUTO.contains(comando) || COMANDOS_CADASTROS_PAGAMENTO_TRIBUTOS.contains(comando))
      return spBuscaDadosCadastrosProduto.executeQuery(comando, parametros, parametrosInt);
    return spBuscaDados.executeQuery(comando, parametros, parametrosInt);
  }

  public SpControleEventos getControleEventos() {
    return controleEventos;
  }

  /**
   * main builds an instance from the configuration and prints the stack trace of any failure
   * instead of exiting with an error.
   */
  public static void main(String[] args) {

    try {
      TemplateConfSpServers template = new TemplateConfSpServers();
      ConfSpServers confSpServers = template.readConfSpServers();
      new SpBuscaDadosGerais(confSpServers);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public Collection buscaFechamentoXPorHora(String loja, String numPDV, Data data, SessaoComponente sessao)
      throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException {
    return spBuscaDados.buscaFechamentoXPorHora(loja, numPDV, data, sessao);
  }

  public Collection buscaFechamentoZ(String loja, Data data, String pdv, SessaoComponente sessao) throws ExcecaoErroCAD,
      ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException {
    return spBuscaDados.buscaFechamentoZ(loja, data, pdv, sessao);
  }

  public FilaParametrosFormatacao createFilaParametrosFormatacao(int tipoTransacao, ParametrosInternacionalizacao parametrosInt)
      throws ExcecaoDadoInvalido {
    return spBuscaDados.createFilaParametrosFormatacao(tipoTransacao, parametrosInt);
  }

  public QueryLine createQueryLine(Transacao trans, int tipoTrans) throws ExcecaoObjetoInexistente {
    return spBuscaDados.createQueryLine(trans, tipoTrans);
  }

  public ResultQueryLight buscaInfoBancariasDasLojas(String[] lojas) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
    return spBuscaDados.buscaInfoBancariasDasLojas(lojas);
  }

  public List buscaListaUFs() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
    return spBuscaDados.buscaListaUFs();
  }


  

  /**
   * Orders transaction events by NSU parsed as an integer. For example, "7" and "12" give 7 - 12 =
   * -5, so "7" sorts before "12", whereas a string comparison would put "12" first. An NSU that is
   * not numeric raises NumberFormatException.
   */
  class Ordenador implements Comparator {
    public int compare(Object parc1, Object parc2) {
      int l1 = Integer.parseInt(((EventoTransacao) parc1).getNsu());
      int l2 = Integer.parseInt(((EventoTransacao) parc2).getNsu());

      return (l1 - l2);
    }

    public boolean equals(Object dados2) {
      return super.equals(dados2);
    }
  }  
  
   
 /**
  * A new ConstantesConfiguracao is built on every call. Any Throwable, Errors included, is logged
  * and rethrown as ExcecaoObjetoInexistente carrying its message.
  */
 public ConstantesConfiguracao getArquivoConfiguracao(String arquivo) throws ExcecaoObjetoInexistente {
		try {
			CSIDebug.println("** SpBuscaDadosGerais:: getArquivoConfiguracao():: Criando constantes Configuracao -> "+arquivo);
			ConstantesConfiguracao c = new ConstantesConfiguracao(arquivo);
			CSIDebug.println("** SpBuscaDadosGerais:: getArquivoConfiguracao()::Criei constantes Configuracao -> "+arquivo);

			return c;
		} catch (Throwable e) {
			CSIDebug.println("** SpBuscaDadosGerais:: getArquivoConfiguracao():: erro criando constantes Configuracao -> "+e);
			e.printStackTrace();
			throw new ExcecaoObjetoInexistente(e.getMessage(), e);
		}
	}
	

/**
 * A file that cannot be loaded and a constant that is missing both reach the caller as
 * ExcecaoObjetoInexistente.
 */
public String getConstanteArquivoConfiguracao(String arquivo, String constante) throws ExcecaoObjetoInexistente {
  try {
    CSIDebug.println("** SpBuscaDadosGerais:: getConstanteArquivoConfiguracao():: buscando arquivo -> "+arquivo);
    ConstantesConfiguracao c = new ConstantesConfiguracao(arquivo);
    CSIDebug.println("** SpBuscaDadosGerais:: getConstanteArquivoConfiguracao():: buscando costante -> "+constante);

    return c.getDescricao(constante);
  } catch (Throwable e) {
    CSIDebug.println("** SpBuscaDadosGerais:: getConstanteArquivoConfiguracao():: erro -> "+e);
    e.printStackTrace();
    throw new ExcecaoObjetoInexistente(e.getMessage(), e);
  }
} 



/**
 * Authorizers are read from the relational backend in both modes.
 */
public String[][] buscaAutorizadorasCombo() throws ExcecaoErroCAD {
	return spBuscaDadosCadastrosProduto.buscaAutorizadorasCombo();
}




/**
 * Card types are also read from the relational backend in both modes.
 */
public String[][] buscaTiposCartaoCombo() throws ExcecaoErroCAD {
	return spBuscaDadosCadastrosProduto.buscaTiposCartaoCombo();
}  	


/**
 * The sessao argument is not passed on to the backend. The fiscal categories (the store page's
 * list) are written to the relational register in both modes too.
 */
public List buscaListaCodsTiposCatFiscal(SessaoComponente sessao) throws ExcecaoErroCAD {
	return spBuscaDadosCadastrosProduto.buscaListaCodsTiposCatFiscal();
}  

/**
 * The first call reads the configuration and constructs the instance, and later calls return that
 * same object.
 */
public static SpBuscaDadosGerais getMyInstance() throws ExcecaoLocal {
	if (SpBuscaDadosGerais.myInstance == null) {
		TemplateConfSpServers template = new TemplateConfSpServers();
		ConfSpServers confSpServers = template.readConfSpServers();
		SpBuscaDadosGerais.myInstance = new SpBuscaDadosGerais(confSpServers);
	}
	return SpBuscaDadosGerais.myInstance;
}

/**
 * Countries bypass both backends and come straight from the store register of FabricaDALEP.
 */
public List buscaListaPaises() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
	return FabricaDALEP.getCadastroLojas().buscaListaPaises();
}

public Collection buscaTodasOperacoesPDV() throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
	return spBuscaDados.buscaTodasOperacoesPDV();
}

/**
 * Event types come from the relational backend in both modes.
 */
public Collection buscaTiposEvento() throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
	return spBuscaDadosCadastrosProduto.buscaTiposEvento();
} 

}
