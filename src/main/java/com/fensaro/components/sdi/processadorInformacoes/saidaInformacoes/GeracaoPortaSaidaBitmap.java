package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.constantes.TabelaClassesCadastros;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosEntradaSaida;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroEscrita;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoCadastroInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoCampoArquivoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoFaltaCampoTipificacao;
import com.fensaro.services.exceptions.sdi.ExcecaoNaoOcorreProcessamento;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIDebug;

/**
 * Esta classe herda de GeracaoPortaSaida, adaptando-a para a saida em formato
 * bitmap.
 */
public class GeracaoPortaSaidaBitmap extends GeracaoPortaSaida {
	/**
	 * O indice na linha do campo do TipoDetalhe que eh o BitMap.
	 */
	private static final int INDICE_BITMAP = 3;

/**
 * GeracaoPortaSaidaBitmap construtor.
 * @param mapeador  O mapeador de dados de saida.
 * @param acessoDados O acessador de dados.
 * @param conf A configuracao do componente.
 */
public GeracaoPortaSaidaBitmap(MapeadorDadosSaida mapeador, AcessoDadosSaida acessoDados, ConfComponente conf) {
	// Only passes the collaborators to the superclass; the bitmap behaviour lives in the
	// overridden generation methods below.
	super(mapeador, acessoDados, conf);
}

/**
 * Writes header, one or more lines per object, then footer, in that order; the sequential counter
 * advances with each header or detail line written. Always returns null, since resultado is never
 * assigned.
 */
public ResultadoSDI geraPortaSaida(LayoutSDI layout, AtributosEntradaSaida attrs, Object[] dados, int[] operacao)
	throws ExcecaoCADFatal, ExcecaoCampoArquivoInvalido, ExcecaoErroCAD, ExcecaoErroEscrita, ExcecaoFaltaCampoTipificacao, ExcecaoParametroInvalido, SDIIOException {

	/* Variaveis necessarias */
	ResultadoSDI			resultado = null;
	String[]				linha = null;
	String					cabecalho = null;
	String					rodape = null;
	DetalheSDI[]			detalhes = null;
	int						cadastro = 0;
	
	// attrs and dados are checked here, but layout and operacao are not; a null layout fails on
	// its first use, and operacao shorter than dados fails inside the loop.
	CSIDebug.println("=====> GeracaoPortaSaidaBitmap.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, Objetos, Operacoes) ##### INICIO #####");
	/* Validando os dados */
	if (attrs == null) {
		throw new ExcecaoParametroInvalido("SDIPIE22");
	}
	else if (dados == null || dados.length == 0) {
		throw new ExcecaoParametroInvalido("SDIPIE23");
	}

	/* 1. Inicializa o log e a conexao */
	inicializaLog(layout.getChaveString(), attrs);
	// The log must be started before any step below, because every failure path writes to it and
	// then closes it with finalizaLog.
	inicializaConexao(attrs);

	/* 2. Realiza a analise do layout para localizar determinadas caracteristicas */
	try {
		// A layout without a typing field aborts the whole generation; the error is logged and the
		// log closed before it is rethrown.
		analizaLayout(layout);
	} catch (ExcecaoFaltaCampoTipificacao excecao) {
		getLog().inclui(excecao, excecao.getClass().getName());
		finalizaLog();
		throw excecao;
	}

	/* 3. Processa o cabecalho */
	if (getTemCabecalho()) {
		try {
			cabecalho = processaCabecalho(layout.getCabecalho().getListaCampo());
			sequencial++;
		} catch (ExcecaoCampoArquivoInvalido cie) {
			getLog().inclui(cie, cie.getClass().getName());
			finalizaLog();
			throw cie;
		}
		try {
			// A write failure on the header is logged and the log is closed, but the exception is
			// not rethrown, so processing goes on to the details with the log already finalized.
			getOut().writeLine(cabecalho);
			setContadorCarga(getContadorCarga() + 1);
		} catch (ExcecaoErroEscrita io) {
			//Se ocorrer algum erro de I/O, armazena o erro no log.
			getLog().inclui(io, io.getClass().getName());
			finalizaLog();
		}
	}

	/* 4. Processa os detalhes de cada objeto */
	for (int i = 0; i < dados.length; i++) {
		linha = null;
		detalhes = null;
		try {
			// An object whose class has no registry code raises ExcecaoObjetoInexistente; it is
			// caught below and only that object is skipped.
			cadastro = TabelaClassesCadastros.buscaCodigo(dados[i].getClass().getName());
			detalhes = determinaDetalhesSDI(cadastro);
			if (detalhes != null) {
				try {
					/* Tenta converter o dados fazendo o mapeamento e o bitmap */
					linha = processaDetalhes(detalhes, dados[i], operacao[i]);
					if (linha != null) {
						for (int b = 0; b < linha.length; b++) {
							try {
								// One object may expand into several lines; a failed write aborts
								// the whole run, unlike a failed header write.
								getOut().writeLine(linha[b]);
								// Incrementando o numero sequencial do arquivo
								sequencial++;
							} catch (ExcecaoErroEscrita e) {
								CSIDebug.println(e);
								getLog().inclui(e, e.getClass().getName());
								finalizaLog();
								throw e;
							}
						}
					}
				} catch (ExcecaoNaoOcorreProcessamento onop) {
					// The interface may ask for an object not to be processed; that object is
					// skipped without writing to the log.
					CSIDebug.println("=====> GeracaoPortaSaidaBitmap.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, Objetos, Operacoes) =====> Interface sinalizou que nao ocorre processamento " + onop);
				}
			}
			else {
				CSIDebug.println("=====> GeracaoPortaSaidaBitmap.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, Objetos, Operacoes) =====> Detalhes = null (TEM QUE LOGAR)");
			}
		} catch (ExcecaoObjetoInexistente eoi) {
			CSIDebug.println("=====> GeracaoPortaSaidaBitmap.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, Objetos, Operacoes) =====> O codigo da classe da cadastro nao foi encontrado");
		}
	}

	/* 5. Processa o rodape se existir */
	if (getTemRodape()) {
		CSIDebug.println("=====> GeracaoPortaSaidaBitmap.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, Objetos, Operacoes) =====> processando rodape...");
		try {
			// The footer is built after all details, so any totals it carries can include every
			// detail line already written.
			rodape = processaRodape(layout.getRodape().getListaCampo());
		} catch (ExcecaoCampoArquivoInvalido cie) {
			getLog().inclui(cie, cie.getClass().getName());
			finalizaLog();
			throw cie;
		}
		try {
			getOut().writeLine(rodape);
		} catch (ExcecaoErroEscrita io) {
			//Se ocorrer algum erro de I/O, armazena o erro no log.
			getLog().inclui(io, io.getClass().getName());
			finalizaLog();
			throw io;
		}
	}

	/* Finalizando o processo de geracao do arquivo */
	fechaConexao();
	finalizaLog();

	CSIDebug.println("=====> GeracaoPortaSaidaBitmap.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, Objetos, Operacoes) ##### FIM #####");

	return resultado;
}
public ResultadoSDI geraPortaSaida(ChaveString chave, AtributosEntradaSaida attrs, Object[] dados, int[] operacao)
	throws ExcecaoCADFatal, ExcecaoCampoArquivoInvalido, ExcecaoErroCAD, ExcecaoErroEscrita, ExcecaoFaltaCampoTipificacao, ExcecaoObjetoInexistente, ExcecaoParametroInvalido, SDIIOException {

	/* Variaveis necessarias */
	ResultadoSDI			resultado = null;
	LayoutSDI				layout = null;

	CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(ChaveString, AtributosEntradaSaida, ChaveDados[]) ##### INICIO #####");

	/* Buscando o layout do SDI */
	try {
		// Each lookup failure is rethrown unchanged, so the catch blocks only list the exceptions
		// that can escape.
		layout = buscaLayout(chave);
	} catch (ExcecaoCADFatal eod) {
		throw eod;
	} catch (ExcecaoParametroInvalido epi) {
		throw epi;
	} catch (ExcecaoObjetoInexistente eoi) {
		throw eoi;
	} catch (ExcecaoErroCAD eerror) {
		throw eerror;
	}

	/* Validando os dados */
	if (dados == null || dados.length <= 0 || dados[0] == null) {
		throw new ExcecaoParametroInvalido("SDIPIE29");
	}

	/* 1. Chama o geraPortaSaida(LayoutSDI, AtributosEntradaSaida, Object[], int[]) */
	resultado = geraPortaSaida(layout, attrs, dados, operacao);

	CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(ChaveString, AtributosEntradaSaida, ChaveDados[]) ##### FIM #####");

	return resultado;
}
/**
 * Faz a transcricao do objeto para uma array de linhas que serao escritas na
 * porta ou no nivel mais superior do canal.
 * @param detalhes DetalheSDI[]	Array com todos os detalhes sdi
 * @param obj o objeto a ser mapeado
 * @param operacao a operacao do objeto
 * @return String[] O array de linhas (Strings) de saida do SDI
 */
private String[] processaDetalhes(DetalheSDI[] detalhes, Object obj, int operacao) throws ExcecaoNaoOcorreProcessamento {
	DetalheSDI[] 		det = null;
	String[]		 	linha = null;
	String				tipoObjeto = null;
	int					cadastro = 0;

	CSIDebug.println("=====> GeracaoPortaSaidaBitmap.processaDetalhes(DetalheSDI, Objeto, operacao) ##### INICIO #####", 1);

	/* Validando os parametros */
	tipoObjeto = obj.getClass().getName();
	if (obj == null) {
		CSIDebug.println("=====> GeracaoPortaSaidaBitmap.processaDetalhes(DetalheSDI, Objeto, operacao) - o objeto eh nulo!!!");
		throw new ExcecaoNaoOcorreProcessamento("SDIPIE19");
	}
	
	/* Avaliando os detalhes pela definidora de detalhe, caso exista */
	if (getDefinidoraDetalhe() != null) {
		// When a detail selector is configured, it narrows the layout details to those that apply
		// to this object.
		det = getDefinidoraDetalhe().avaliaDetalhe(obj, detalhes);
	} else {
		det = detalhes;
	}
	
	/* Processando todos os detalhes do SDI */
	try {
		//Buscando o codigo da classe (cadastro)
		cadastro = TabelaClassesCadastros.buscaCodigo(tipoObjeto);
		CSIDebug.println("=====> GeracaoPortaSaidaBitmap.processaDetalhes(DetalheSDI, Objeto, operacao) - O cadastro eh " + cadastro);
		try {
			CSIDebug.println("=====> GeracaoPortaSaidaBitmap.processaDetalhes() - INICIO MAPEAMENTO :" + (new Data()));
			// Mapping errors are logged with the object's text and the method returns null, so the
			// caller writes nothing for that object and goes on to the next.
			linha = getOut().converteDetalhe(getMapeadorSaida().fazMapeamento(det, obj, cadastro, getCamposCheckSum()), operacao);
			CSIDebug.println("=====> GeracaoPortaSaidaBitmap.processaDetalhes() - FIM MAPEAMENTO :" + (new Data()));
		}
		catch (ExcecaoCadastroInvalido eci) {
			CSIDebug.println(eci);
			getLog().inclui(eci, obj.toString());
		}
	} catch (ExcecaoDadoInvalido edi) {
		CSIDebug.println(edi);
		getLog().inclui(edi, obj.toString());
	} catch (ExcecaoValorCampoInvalido evci) {
		CSIDebug.println(evci);
		getLog().inclui(evci, obj.toString());
	} catch (SDIException de) {
		CSIDebug.println(de);
		getLog().inclui(de, obj.toString());
	} catch (ExcecaoObjetoInexistente eoi) {
		CSIDebug.println(eoi);
		getLog().inclui(eoi, obj.toString());
	}

	CSIDebug.println("=====> GeracaoPortaSaidaBitmap.processaDetalhes(DetalheSDI, Objeto, operacao) ##### FIM #####", 1);
	return linha;
}
/**
 * Retorna <code>true</code> se o bit indicado pelo parametro esta com o valor 1.
 * @param  bits Array de bytes que contem o bitmap.
 * @param  indice O indice do bit, sendo que a contagem eh feita a parir do zero.
 * @return <code>true</code> se o bit esta com o valor 1 e <code>false</code> caso contrario.
 */
protected boolean testaBit(byte[] bits, int indice) {
	CSIDebug.println("=====> GeracaoPortaSaidaBitmap.testaBit - INICIO");
	/**
	 * O offset eh o indice do campo, descontado os campos de controle (os 4 primeiros bytes) e das quebras
	 * de linha.
	 */
	int offset = 0;
	/**
	 * A quantidade de texto de controle para cada 64 caracteres.
	 */
	int qtdBitsInvalidos = 0;

	boolean retorno = false;

	if (bits != null) {

		// One control position per block of 64 bits. For example, indice 0 gives 1, so offset = 0
		// - 4 + 1 = -3; indice 70 gives 2, so offset = 70 - 4 + 2 = 68.
		qtdBitsInvalidos = indice / 64 + 1;
		offset = indice - 4 + qtdBitsInvalidos;

		CSIDebug.println("=====> GeracaoPortaSaidaBitmap.testaBit - offset = " + offset);

		try {
			// Any offset outside the array, including negative ones from small indices, lands in
			// the catch block and is read as an unset bit.
			retorno = ByteUtil.getBit(bits, offset);
		}
		catch (ArrayIndexOutOfBoundsException e) {
			//Indice fora do bitmap: o bit eh considerado desligado
			retorno = false;
		}
	}
	return retorno;
}
/**
 * Construtor com parametros.
 * @param mapeador
 * @param acessoDados
 * @param defDetalhes
 */
public GeracaoPortaSaidaBitmap(MapeadorDadosSaida mapeador, AcessoDadosSaida acessoDados, DefinidoraDetalhe defDetalhes) {
	// This form takes a detail selector instead of a component configuration.
	super(mapeador,acessoDados,defDetalhes);
}
/**
 * Determina qual sera o tipo de detalhe a ser processado.
 * @param cadastro int codigo do tipo de detalhe. constante em TabelaClassesCadastros
 */
protected DetalheSDI[] determinaDetalhesSDI_old(int cadastro) {
	//Buscando o tipo de detalhe correto, para este tipoCadastro
	CSIDebug.println("");
	// sdis is never used; the method returns the table entry as it is, which can be null for an
	// unknown code.
	DetalheSDI[] sdis = new DetalheSDI[0];
	Integer chaveTabela = new Integer(cadastro);
	//Buscando o detalhe
	DetalheSDI todosDetalhes[] = (DetalheSDI[]) getTableTipoDetalhe().get(chaveTabela);

	// TODO: Tratar aqui o tipo de registro da classe!!!!
	return todosDetalhes;
}
}
