/*
 * Builds the daily "Mapa Resumo ECF" fiscal report for one store, then records or reuses a
 * numbered ResumoMapaResumoECF for that day. The method checks its parameters and loads the
 * store's cadastros and Loja record. It gets the consistency summaries for the day and the store's
 * component configuration, then loads the XML template. It fills the header and builds an
 * Object[][] matrix with one or more rows per sales component, one row per tax type and a final
 * totals row, then formats that table and adds an observations table. Last, inside a summary
 * transaction, it looks up or creates the day's ResumoMapaResumoECF to get the number shown on the
 * report. The resumos field is set at the start of each call and read again at that last step.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.ExcecaoVigenciaInvalida;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.consultas.Resumo;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.ResumoMapaResumoECF;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.ExcecaoEnderecoInvalido;
import com.fensaro.info.transacoes.operacional.DadosFiscais;
import com.fensaro.info.transacoes.operacional.DadosFiscaisComNumeroSerieECF;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import inetsoft.report.StyleSheet;
import inetsoft.report.TableLens;
import inetsoft.report.XStyleSheet;
import inetsoft.report.io.Builder;
import inetsoft.report.lens.AttributeTableLens;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Contains the single report method; the unqualified calls getConcentradorCadastrosP2K and
 * getConfiguracao, and the consistency check it calls, come from SP or its ancestors.
 */
public class SpGeradorConsulta extends SP
{
	/**
	 * Summary store for the store code of the current call: it is reassigned near the start of
	 * geraMapaResumoECF and used again at the end, when the mapa resumo summary is looked up or
	 * included.
	 */
	private CadastroResumo resumos;

	// Gera o relatório Mapa Resumo ECF da loja e grava o resumo correspondente
	public StyleSheet geraMapaResumoECF(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoNaoLocal
	{
		// Only the start of the period is used as the report date and only lojaInicio as the
		// store, so both must be set; any end date or end store in the parameters is ignored here.
		CSIDebug.println("SpGeradorConsulta -> geraMapaResumoECF -> Início");
		// A null period fails before any cadastro is touched and is reported as DA12 wrapped in
		// CONS15.
		if (parametros.getPeriodo() == null) {
			CSIDebug.println("=>Periodo nulo", 3);
			ExcecaoLocal et = new ExcecaoLocal("DA12", "", "");
			ExcecaoNaoLocal en = new ExcecaoNaoLocal(et, "CONS15");
			throw en;
		}
		// A null start store is reported as an ExcecaoStringInvalido wrapped in CONS27.
		if (parametros.getLojaInicio() == null) {
			CSIDebug.println("====>Loja nula", 3);
			ExcecaoStringInvalido ei = new ExcecaoStringInvalido();
			ExcecaoNaoLocal en = new ExcecaoNaoLocal(ei, "CONS27");
			throw en;
		}
		Data data = parametros.getPeriodo().getInicio();
		// The daily vigencia built from the report date later forms part of the key used to look
		// up an existing mapa resumo summary.
		VigenciaDiaria vigencia = new VigenciaDiaria(data);
		String codLoja = parametros.getLojaInicio();
		Loja lj =null;
		
		ArrayList resumosConsistencia = new ArrayList(); 
		ResumoMapaResumoECF  resMapa = null;
		CADBancoResumo bdResumos = null;
		
		CSIDebug.println("SpGeradorConsulta -> geraMapaResumoECF -> Inicializa o cadastro de resumos e loja");
		try {
			// Loads the per-store cadastros; bdResumos is the database handle whose transaction
			// later guards the summary write and whose rollback every later failure path calls. A
			// fatal CAD error is printed and rethrown as ExcecaoErroCAD.
			resumos = getConcentradorCadastrosP2K().getCadastroResumosPorLoja(codLoja);
			getConcentradorCadastrosP2K().getCadastroTransacoesPorLoja(codLoja);
			bdResumos = getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja);
			getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja(codLoja);
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		
		ChaveString chaveLoja = new ChaveString(codLoja);
		try	{
			// The store record provides the names, address, CGC, CAE and state registration used
			// in the header and copied into a new summary; an unknown store code becomes MPR001.
			lj = FabricaDALGeral.getCadastroLojas().busca(chaveLoja);
		} catch(ExcecaoObjetoInexistente eoi) {
			throw new ExcecaoNaoLocal(eoi,"MPR001","","");
		}
		
		CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Vai verificar se a geração pode ser feita.");
		try	{
			// Returns the day's ResumoConsistencia items for the store, which every later loop
			// reads; it throws when generation is not allowed, and both exception types are only
			// logged and rethrown unchanged.
			resumosConsistencia=verificaRestricoesGeracaoMapaResumo(data, codLoja, sessao.getParametrosInternacionalizacao());
		}
		catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
			throw e;
		}
		catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
			throw e;
		}
		CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Verificação OK.");
		
		ConfComponente confComp = null;
		ResumoConsistencia resConsistencia = null;
		ArrayList componentes = new ArrayList();
		// Reads the configured components of the store between beginTransaction and
		// commitTransaction on the component database. A missing configuration becomes SIT013, and
		// every other CAD failure becomes EX19 wrapped in CONS11.
		try {
			CadastroConfComponentes cadComponentes = getConcentradorCadastrosP2K().getCadastroComponentes();
			getConcentradorCadastrosP2K().getCadastroBancoConfComponente().beginTransaction(6);
			componentes = new ArrayList(cadComponentes.buscaPorLoja(new ChaveString(codLoja)));
			getConcentradorCadastrosP2K().getCadastroBancoConfComponente().commitTransaction();			
		}catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
			try { bdResumos.rollbackTransaction(); } catch (Exception ee) {};
			throw new ExcecaoNaoLocal(new ExcecaoLocal("SIT013", e),"SIT013"); 
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			CSIDebug.println(e);
			try { bdResumos.rollbackTransaction(); } catch (Exception ee) {};
			throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e),"CONS11");
		} catch (ExcecaoCADOpcaoInvalida e) {
			CSIDebug.println(e);
			try { bdResumos.rollbackTransaction(); } catch (Exception ee) {};
			throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e),"CONS11");
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			CSIDebug.println(e);
			try { bdResumos.rollbackTransaction(); } catch (Exception ee) {};
			throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e),"CONS11");
		} catch (ExcecaoCADFatal e) {
			CSIDebug.println(e);
			try { bdResumos.rollbackTransaction(); } catch (Exception ee) {};
			throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e),"CONS11");
		}
		
		CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Acabou a parte de buscas. Montar o relatório", 3);
		// Busca o template utilizado na montagem dos relatorios
		XStyleSheet report = null; 
		InputStream input = null;
		// The template directory comes from the server configuration; the file is
		// <directory>/<name>.xml, with the name taken from ConstantesConsultas.NOMES_ARQUIVOS
		// under key 10.
		String templatePath = ((ConfSpServers)getConfiguracao()).getDiretorioTemplate();
		Locale locale = sessao.getParametrosInternacionalizacao().getLocale();
		try {
			String nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(10));
			input = new FileInputStream(templatePath+File.separator+nomeArquivo+".xml");
			Builder builder = Builder.getBuilder(1, input);
			// The builder reads the template into an XStyleSheet whose named elements are filled
			// below; a missing file and any other read error are both reported as CONS02 inside
			// CONS15, with different messages.
			report = (XStyleSheet)builder.read(null);
		} catch (FileNotFoundException e) {
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS02","","", e),"CONS15","","Não foi possível localizar o arquivo de template.");

		} catch (IOException e) {
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS02","","", e),"CONS15","","Erro no acesso ao arquivo de template.");
		}
		Object[][] valores = null;

		ParametrosInternacionalizacao paramInter = sessao.getParametrosInternacionalizacao();
		
		CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Criando Cabecalho",3);
		report.setElement("lblNomeLoja", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
		// Null store names are written as empty strings so the template elements are always set.
		if (lj.getNome() != null) {
			report.setElement("nomeLoja", lj.getNome());
		} else {
			report.setElement("nomeLoja","");
		}
		report.setElement("lblNomeFantasiaLoja", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020", locale));
		if (lj.getNomeFantasia() != null) {
			report.setElement("nomeFantasiaLoja", lj.getNomeFantasia());
		} else {
			report.setElement("nomeFantasiaLoja","");
		}

		// The print timestamp is the current date and time, formatted with the session's locale
		// settings, unlike the report date below.
		report.setElement("dataHora", paramInter.dataToString(new Data())+" - "+paramInter.horaToString(new Hora()));
		report.setElement("lbPag", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
		// Page number and page count are left as the literal tokens {P} and {N}; they are not
		// computed here.
		report.setElement("paginaAtual", "{P}");
		report.setElement("lbDe", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
		report.setElement("totalPaginas", "{N}");
		report.setElement("titulo", MensagensConsultas.getDescricao("REL_MAPA_RESUMO_001", locale));
		report.setElement("lbNumero", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_011", locale));
		report.setElement("lbData", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_012", locale));
		report.setElement("data", paramInter.dataToString(data));
		
		// The header table has three rows of two cells: column 0 holds the store code, then street
		// and neighbourhood, then city and state; column 1 holds a label followed by the state
		// registration, CGC and CAE. Each label stands alone when its value is null.
		Object[][] cabecalho = new Object[3][];
		Object[] linhaCab    = new Object[2];

		linhaCab[0] = MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_009", locale)+" "+codLoja;
		if (lj.getInscricaoEstadual() != null) {
			linhaCab[1] = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_002", locale)+" "+lj.getInscricaoEstadual();
		} else {
			linhaCab[1] = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_002", locale);
		}
		cabecalho[0] = linhaCab;
		
		linhaCab     = new Object[2];
		// Null address parts become empty strings, so a store with no neighbourhood still prints
		// as "street " without the text "null".
		String logradouro = lj.getEndereco().getLogradouro();
		if (logradouro == null) { logradouro = ""; }
		String bairro = lj.getEndereco().getBairro();
		if (bairro == null) { bairro = ""; }
		linhaCab[0] = logradouro+" "+bairro;
		if (lj.getCGC() != null) {
			linhaCab[1] = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_003", locale)+" "+lj.getCGC();
		} else {
			linhaCab[1] = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_003", locale);
		}
		cabecalho[1] = linhaCab;
		
		String cidade = lj.getEndereco().getCidade();
		if (cidade == null) { cidade = ""; }
		String uf = lj.getEndereco().getUF();
		if (uf == null) { uf = ""; }
		linhaCab     = new Object[2];
		linhaCab[0]  = cidade+" "+uf;
		if ( lj.getCAE() != null) {
			linhaCab[1]  = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_004", locale)+" "+lj.getCAE();
		} else {
			linhaCab[1]  = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_004", locale);
		}
		cabecalho[2] = linhaCab;
		report.setElement("tblCabecalho", cabecalho);
		CSIDebug.println("Criou o cabecalho da pagina", 3);
		
		// The first header row has six cells, with group labels at columns 2 and 4; each of those
		// cells is later spanned over two columns.
		ArrayList linhaCabecalho0 = new ArrayList();
		linhaCabecalho0.add(0, " ");
		linhaCabecalho0.add(1, " ");
		linhaCabecalho0.add(2, MensagensConsultas.getDescricao("REL_MAPA_RESUMO_005", locale));
		linhaCabecalho0.add(3, " ");
		linhaCabecalho0.add(4, MensagensConsultas.getDescricao("REL_MAPA_RESUMO_006", locale));
		linhaCabecalho0.add("");
		
		ArrayList linhaCabecalho1 = new ArrayList();
		// The second header row has thirteen cells, one for each data column: ten per-component
		// columns, then a tax label column (blank here) and two tax value columns.
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_007", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_008", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_009", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_010", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_010", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_009", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_011", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_012", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_031", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_013", locale));
		linhaCabecalho1.add(" ");
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_014", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_015", locale));

		// Este Hashtable possui as descrições das tributações a serem exibidas
		CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Cria Tabela que possui as descrições das tributações a serem exibidas");
		// Maps each tax type code to its printed label. Codes "I", "N" and "F" get fixed messages;
		// any other code gets message 029, the percentage, then message 030.
		Hashtable tbTiposImposto = new Hashtable();
		
		CSIBigDecimal percentual = CSIBigDecimal.getZero();
		int qtdeLinhasTabela = 3; 		// 2 primeiras linhas são labels 
										// e uma linha para os totais
		int qtdeImpostos     = 0;
		int nResumo          = 0;
		
		TotalImposto totalImposto = null;
		// This first pass over the summaries only collects tax labels and counts extra rows; it
		// covers only summaries whose TotalFz has tax totals and a non-null, non-zero fiscal
		// total.
		for (int i = 0; i < resumosConsistencia.size(); i++) {
			CSIDebug.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% Entrou aqui");
			resConsistencia = (ResumoConsistencia)resumosConsistencia.get(i);
			CSIDebug.println("Chave do resumo: " + ((Resumo)resConsistencia).getChaveString());
			if (   resConsistencia.getTotalFz() != null
				&& resConsistencia.getTotalFz().getTotalImposto() != null)
			{
				Enumeration totaisImposto = resConsistencia.getTotalFz().getTotalImposto().elementos();
				if (   resConsistencia.getTotalFz().getTotalFiscal() != null
					&& !resConsistencia.getTotalFz().getTotalFiscal().equals(CSIBigDecimal.getZero())
					) 
				{
					while (totaisImposto.hasMoreElements()) {
						totalImposto   = (TotalImposto)totaisImposto.nextElement();
						String tipoImposto = totalImposto.getTipoImposto();
						percentual     = totalImposto.getValorPercentual();
						// Only the first entry seen for a tax type sets its label. If type "T"
						// first appears at 18, its label keeps 18 even if a later entry for "T"
						// has another percentage.
						if(!tbTiposImposto.containsKey(tipoImposto))
						{
							String tributacao = 
								MensagensConsultas.getDescricao("REL_MAPA_RESUMO_029", locale)+" "+
								paramInter.numeroToString(percentual)+
								MensagensConsultas.getDescricao("REL_MAPA_RESUMO_030", locale);
							if (tipoImposto.equals("I")){
								tributacao = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_027", locale);
							}
							else if (tipoImposto.equals("N")){
								tributacao = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_028", locale);
							}
							else if (tipoImposto.equals("F")){
								tributacao = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_026", locale);
							}
							tbTiposImposto.put(tipoImposto,tributacao);
						}
					}
					// Aqui tem que contar a quantidade de impostos
					int tamanho = resConsistencia.getTotalFz().getTotalImposto().tamanho();
					if (tamanho > 0) {
						qtdeImpostos += (tamanho-1);
					}
				}
			}
			nResumo++;
		}
		
		// Elimina componentes que não sejam de vendas
		ArrayList componentesTemp = new ArrayList();
		for (int j=0; j < componentes.size(); j++) {
			confComp = (ConfComponente) componentes.get(j);
			CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Recupera componente");
			// Mantém apenas os componentes do tipo PDV ou Caixa
			if (   confComp.getTipo().equals("01")
				|| confComp.getTipo().equals("10")) 
			{
				componentesTemp.add(confComp);
			}
		}
		// The filtered list replaces componentes, so both the row count and the row loop below see
		// only the kept component types.
		componentes = componentesTemp;
		componentesTemp = null;
		
		// +componentes.size() inclui cada um dos componentes no relatório
		// +qtdeImpostos inclui cada um dos tipos de imposto cadastrados no relatório
		qtdeLinhasTabela = qtdeLinhasTabela + componentes.size() + qtdeImpostos + tbTiposImposto.size(); 
		
		CSIDebug.println("qtdeLinhasTabela => ".concat(String.valueOf(qtdeLinhasTabela)));
		// The row count is 3, plus one per kept component, plus the extra tax rows, plus one total
		// row per tax label. For example, with two components, one having three tax entries, and
		// three tax labels, it is 3 + 2 + 2 + 3 = 10 rows.
		valores = new Object[qtdeLinhasTabela][];
		
		valores[0] = linhaCabecalho0.toArray();
		valores[1] = linhaCabecalho1.toArray();
		
		CSIBigDecimal totalGeralFinal   = CSIBigDecimal.getZero();
		CSIBigDecimal totalGeralInicial = CSIBigDecimal.getZero();
		CSIBigDecimal totalMovtoDia     = CSIBigDecimal.getZero();
		CSIBigDecimal totalCancDia      = CSIBigDecimal.getZero();
		CSIBigDecimal totalDescDia      = CSIBigDecimal.getZero();
		CSIBigDecimal totalValContabil  = CSIBigDecimal.getZero();
		
		CSIBigDecimal totalBaseCalculo  = CSIBigDecimal.getZero();
		CSIBigDecimal totalImpostoDebit = CSIBigDecimal.getZero();
		
		Hashtable tbBaseCalculo  = new Hashtable();
		Hashtable tbImpostoDebit = new Hashtable();
		
		ArrayList linha = null;
		
		// Data rows start at index 2, after the two header rows; indice advances once for each row
		// written.
		int indice = 2;
		int i = 0;
		CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Criando as linhas da tabela", 3);
		nResumo = 0;
		
		CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->componentes: " + componentes);
		// Each kept component is matched against every summary by component number. Each match
		// adds its own rows, and a component with no match still gets a zero row below.
		for (int j=0; j < componentes.size(); j++)
		{
			confComp = (ConfComponente) componentes.get(j);
			CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Recupera componente");
			CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->PDV ou Caixa Financeiro");
			boolean achouResumoComponente = false;
			for (int z = 0; z < resumosConsistencia.size(); z++)
			{
				// i is the column cursor for the row being built, so it restarts at 0 for each
				// summary.
				i = 0;
				resConsistencia = (ResumoConsistencia) resumosConsistencia.get(z);
				CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Pegou resumo: " + ((Resumo)resConsistencia).getChaveString());
				if (resConsistencia.getComponente().equals(confComp.getNumeroComponente())) 
				{
					achouResumoComponente = true;
					linha = new ArrayList();
					if (resConsistencia.getTotalFz() != null) // Caso o componente já tenha registrado movimento
					{
						DadosFiscais dadosFiscais = resConsistencia.getTotalFz().getDadosFiscais();
						// The accounting value is gross sales minus cancellations minus the day's
						// discounts. For example, 1000.00 - 50.00 - 20.00 = 930.00.
						CSIBigDecimal valContabil  =
							dadosFiscais.getVendaBruta().subtract(resConsistencia.getTotalFz().getDadosFiscais().getTotalValorCancelado());
						valContabil  =
							valContabil.subtract(resConsistencia.getTotalFz().getDadosFiscais().getTotalValorDescontoDia());
						linha.add(i++,resConsistencia.getComponente());
						if (dadosFiscais instanceof DadosFiscaisComNumeroSerieECF)
						{
							DadosFiscaisComNumeroSerieECF dFecf = (DadosFiscaisComNumeroSerieECF)dadosFiscais; 
							String numSerie     = dFecf.getNumeroSerieECF();
						}
						// The day's reduction count is rounded to a whole number before it is
						// printed.
						linha.add(i++,String.valueOf(java.lang.Math.round(dadosFiscais.getQtdeReducoesDia())));
						linha.add(i++, dadosFiscais.getCupomInicioDia());
						linha.add(i++, dadosFiscais.getCupomFinalDia());								
						linha.add(i++, paramInter.numeroToString(dadosFiscais.getGtDia()));
						linha.add(i++, paramInter.numeroToString(dadosFiscais.getGtDiaAnterior()));
						linha.add(i++, paramInter.numeroToString(dadosFiscais.getVendaBruta()));
						linha.add(i++, paramInter.numeroToString(dadosFiscais.getTotalValorCancelado()));
						linha.add(i++, paramInter.numeroToString(dadosFiscais.getTotalValorDescontoDia()));
						linha.add(i++, paramInter.numeroToString(valContabil));
														
						// These running sums feed columns 4 to 9 of the final totals row; they
						// include only components whose summary has a TotalFz.
						totalGeralFinal   = totalGeralFinal.add(dadosFiscais.getGtDia());
						totalGeralInicial = totalGeralInicial.add(dadosFiscais.getGtDiaAnterior());
						totalMovtoDia     = totalMovtoDia.add(dadosFiscais.getVendaBruta());
						totalCancDia      = totalCancDia.add(dadosFiscais.getTotalValorCancelado());
						totalDescDia      = totalDescDia.add(dadosFiscais.getTotalValorDescontoDia());
						totalValContabil  = totalValContabil.add(valContabil);
						

						// Taxes are broken out only when gross sales are non-zero; otherwise the
						// three tax columns are filled with blanks and the component takes a
						// single row.
						if (!dadosFiscais.getVendaBruta().equals(CSIBigDecimal.getZero())) 
						{
							// This loop reads the tax entries of TotalDia, not the TotalImposto
							// list counted in the first pass.
							Enumeration tributacoes = resConsistencia.getTotalFz().getTotalDia().getTotaisImposto().elementos();
							percentual = CSIBigDecimal.getZero();
							boolean primeiraLinha = true;
							while (tributacoes.hasMoreElements())
							{
								totalImposto   = (TotalImposto) tributacoes.nextElement();
								percentual     = totalImposto.getValorPercentual();
								String tipoImposto = totalImposto.getTipoImposto();
								// The tax debited is the percentage times the base, moved two
								// decimal places left. For example, 18 × 500.00 = 9000.00, which
								// becomes 90.00.
								CSIBigDecimal impostoDebit = percentual.multiply(totalImposto.getValorBruto()).movePointLeft(2);
								// Cria o bloco para acumular o Total Geral das Bases de Cálculo
								if(!tbBaseCalculo.containsKey(tipoImposto)) {
									tbBaseCalculo.put(tipoImposto, totalImposto.getValorBruto());
								} else {
									CSIBigDecimal valor  =
										((CSIBigDecimal)tbBaseCalculo.get(tipoImposto)).add(totalImposto.getValorBruto());
									tbBaseCalculo.put(tipoImposto,valor);
								}
								// Cria o bloco para acumular o Total de Imposto Debitado
								if(!tbImpostoDebit.containsKey(tipoImposto)) {
									tbImpostoDebit.put(tipoImposto, impostoDebit);
								} else {
									CSIBigDecimal valor  = ((CSIBigDecimal)tbImpostoDebit.get(tipoImposto)).add(impostoDebit);
									tbImpostoDebit.put(tipoImposto,valor);
								}
								
								// coluna saves the column where the tax cells start (10 after the
								// ten data cells). After the first tax row, each new row is padded
								// with that many blanks, and i is reset to coluna, so every tax
								// entry writes columns 10 to 12 of its own row.
								int coluna      = i;
								if (primeiraLinha == false) {
									linha = new ArrayList();
									for (int k=0; k < i; k++) {
										linha.add(k," ");
									}
								}
								// The label comes from tbTiposImposto, which is filled in the
								// first pass; a type not seen there gives a null cell.
								linha.add(i++,(String)tbTiposImposto.get(tipoImposto));
								linha.add(i++,paramInter.numeroToString(totalImposto.getValorBruto()));
								totalBaseCalculo = totalBaseCalculo.add(totalImposto.getValorBruto());
								linha.add(i++,paramInter.numeroToString(impostoDebit));
								totalImpostoDebit = totalImpostoDebit.add(impostoDebit);
								if (primeiraLinha) {
									dadosFiscais.getDadosNotasFiscaisDia();
									primeiraLinha = false;
								} 
								i            = coluna;
								// The first tax entry completes the component's data row; each
								// later entry adds a row that is blank except for its tax cells.
								valores[indice++] = linha.toArray(); 
							}

						} else {
							linha.add(i++," ");
							linha.add(i++," ");
							linha.add(i++," ");
							valores[indice++] = linha.toArray();
						}
					} else // Caso o componente nunca tenha havido Venda
					{
						// A matched summary without TotalFz prints the component number and nine
						// zeros; the row has ten cells and nothing in the tax columns, and it adds
						// nothing to the totals.
						linha = new ArrayList();
						linha.add(i++,resConsistencia.getComponente());
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
						valores[indice++] = linha.toArray();
					}
					nResumo++;
				}
			}
			// A component with no summary gets the same zero row, built from its configured
			// number; any error while building it is printed and rethrown with its message as the
			// code.
			if (!achouResumoComponente)
			{
				CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Não achou resumo consistência");
				// O Componente ainda não registrou movimento
				try {
					i =0;
					linha = new ArrayList();
					linha.add(i++,confComp.getNumeroComponente());
					linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
					linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
					linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
					linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
					linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
					linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
					linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
					linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
					linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
					valores[indice++] = linha.toArray();
					nResumo++;
				} catch (Throwable e) {
					System.out.println(e);
					throw new ExcecaoNaoLocal(new ExcecaoLocal(e.getMessage()), e.getMessage());
				}
				CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Criou linha");
			}
		}
		
		CSIDebug.println("Cria as linhas de totais por tipo de tributação", 3);
		// Linhas de Totais por Tributação
		Enumeration chaves = tbBaseCalculo.keys();
		while (chaves.hasMoreElements())
		{
			Object key = chaves.nextElement();
			linha = new ArrayList();
			for (int k=0; k < 10; k++) {
				linha.add(k," ");
			}
			linha.add(10,(String)tbTiposImposto.get(key.toString()));
			linha.add(11,paramInter.numeroToString((CSIBigDecimal)tbBaseCalculo.get(key)));
			linha.add(12,paramInter.numeroToString((CSIBigDecimal)tbImpostoDebit.get(key))); 
			for (int k=13; k < 17; k++) {
				linha.add(k, " ");
			}
			valores[indice++] = linha.toArray();
		}
		
		CSIDebug.println("Cria e atualiza a linha de totais do mapa resumo", 3);
		// The totals row is always the last row of the matrix; it carries the summed columns 4 to
		// 9 and the two overall tax totals in columns 11 and 12.
		ArrayList linhaTotais = new ArrayList();
		linhaTotais.add(0,MensagensConsultas.getDescricao("REL_GERAL_RODAPE_002", locale));
		linhaTotais.add(1,"");
		linhaTotais.add(2,"");
		linhaTotais.add(3,"");
		linhaTotais.add(4,paramInter.numeroToString(totalGeralFinal));
		linhaTotais.add(5,paramInter.numeroToString(totalGeralInicial));
		linhaTotais.add(6,paramInter.numeroToString(totalMovtoDia));
		linhaTotais.add(7,paramInter.numeroToString(totalCancDia));
		linhaTotais.add(8,paramInter.numeroToString(totalDescDia));
		linhaTotais.add(9,paramInter.numeroToString(totalValContabil));
		linhaTotais.add(10,"");
		linhaTotais.add(11,paramInter.numeroToString(totalBaseCalculo));
		linhaTotais.add(12,paramInter.numeroToString(totalImpostoDebit));
		valores[indice] = linhaTotais.toArray();
		
		// Mostra a matriz de objetos Object[][] criada que contém os valores da Tabelas
		CSIDebug.println("Insere os valores da matriz de objetos na tabela do template");
		// Prints the matrix cell by cell through CSIDebug, starting from the current value of i;
		// it does not change valores.
		for (;i < valores.length; i++){
			Object[] impLinha = (Object[])valores[i];
			CSIDebug.println("Linha ".concat(String.valueOf(i)).concat("\n"));
			for (int k = 0; k < impLinha.length; k++){
				String elemento = (String)impLinha[k];
				CSIDebug.println("Elemento ".concat(String.valueOf(k)).concat(" : ").concat(String.valueOf(elemento)));
			}
		}
		CSIDebug.println("valores => ".concat(String.valueOf(valores.length)));
		// The matrix is set before the table lens is read, so the lens below covers the rows just
		// built.
		report.setElement("tblMapaResumoECF", valores);
		
		TableLens tbl    = report.getTable("tblMapaResumoECF");
		// Formatting goes through an AttributeTableLens that wraps the template table; it is added
		// to the report in place of the original first element.
		AttributeTableLens attr = new AttributeTableLens(tbl);
		
		CSIDebug.println("Seta o alinhamento das colunas");
		// Column 0 gets one alignment code and columns 1 to 12 another.
		attr.setColAlignment(0,1);
		attr.setColAlignment(1,4);
		attr.setColAlignment(2,4);
		attr.setColAlignment(3,4);
		attr.setColAlignment(4,4);
		attr.setColAlignment(5,4);
		attr.setColAlignment(6,4);
		attr.setColAlignment(7,4);
		attr.setColAlignment(8,4);
		attr.setColAlignment(9,4);
		attr.setColAlignment(10,4);
		attr.setColAlignment(11,4);
		attr.setColAlignment(12,4);
		
		// Troca o tipo de borda para linha dupla antes dos totais do dia
		CSIDebug.println("Linha dupla antes dos Totais do Dia");
		// With the ten-row example, rows 8 (the last tax total) and 9 (the totals row) get one
		// border style, and row 10 - 2 - 3 = 5, the last component row, gets another.
		int numLin = tbl.getRowCount();
		attr.setRowBorder(numLin-2,8195);
		attr.setRowBorder(numLin-1,8195);
		if (tbTiposImposto != null) {
			attr.setRowBorder(numLin-2-tbTiposImposto.size(),4097);
		}
				
		CSIDebug.println("Seta as fontes das linhas do rodape");
		// The totals row uses the font of cell (0,0), and only when that cell has a font.
		Font fonteCabecalho = attr.getFont(0,0);
		if (fonteCabecalho != null) {
			attr.setRowFont(numLin-1,fonteCabecalho);
		}
				
		// Troca o tipo de borda das colunas nas linhas de cabeçalho
		attr.setColBorder(0,1,4097);
		// The same column border code is set at columns 1, 3 and 5 of both header rows.
		attr.setColBorder(0,3,4097);
		attr.setColBorder(0,5,4097);
		
		attr.setColBorder(1,1,4097);
		attr.setColBorder(1,3,4097);
		attr.setColBorder(1,5,4097);
		// Seta o Span das colunas 2
		CSIDebug.println("Seta o Span das colunas 2");
		// A span two columns wide and one row high makes the group labels at columns 2 and 4 of
		// the first header row cover columns 2–3 and 4–5, and centres them with alignment code 2.
		Dimension dim = new Dimension(2,1);
		attr.setSpan(0,2,dim);
		attr.setSpan(0,4,dim);
		attr.setAlignment(0,2,2);		
		attr.setAlignment(0,4,2);

		// A right-side gap of 3 is set for every cell of the table.
		attr.setGap(new Insets(0,0,0,3));
		// define a tabela no relatorio
		((StyleSheet)report).removeElement(0);
		((StyleSheet)report).addTable(attr);
		
		// gerando as OBSERVACOES
		CSIDebug.println("Gerando as OBSERVACOES", 3);
		// The observations table has four rows of two cells: a heading and its first text, then
		// three texts with an empty first cell.
		Object[][] observacoes = new Object[4][];
		ArrayList linhaObs = new ArrayList();
		linhaObs.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_016", locale));
		linhaObs.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_017", locale));
		observacoes[0] = linhaObs.toArray();
		
		linhaObs = new ArrayList();
		linhaObs.add("");
		linhaObs.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_018", locale));
		observacoes[1] = linhaObs.toArray();
		
		linhaObs = new ArrayList();
		linhaObs.add("");
		linhaObs.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_019", locale));
		observacoes[2] = linhaObs.toArray();
		
		linhaObs = new ArrayList();
		linhaObs.add("");
		linhaObs.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_020", locale));
		observacoes[3] = linhaObs.toArray();
		
		report.setElement("tblObservacoes", observacoes);
		
		((StyleSheet)report).addNewline(2);
		((StyleSheet)report).addTable(report.getTable("tblObservacoes"));
		((StyleSheet)report).removeElement(0);
		
		CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Terminou a geração do relatório", 3);
		
		// Criação do resumo Mapa Resumo
		vigencia.setData(data);
		try
		{
			// The lookup, any new summary, its inclusion and the identifier call all run in one
			// bdResumos transaction. Every exception below rolls it back, ignores any rollback
			// failure, and throws ExcecaoNaoLocal with its own code.
			bdResumos.beginTransaction(7);
			// "0" is kept when the store has no identifier yet, so the first mapa resumo of a
			// store is numbered 1.
			String numero = "0";
			try
			{
				// If a summary already exists for this store and day, its number is reused and
				// nothing is written. Generating the same day again therefore shows the same
				// number.
				resMapa = (ResumoMapaResumoECF)resumos.busca(new ChaveResumo(
						9, vigencia, codLoja, null));
				numero = String.valueOf(resMapa.getNumero());
				report.setElement("numero", numero);
			}
			catch (ExcecaoObjetoInexistente inexistente)
			{
				try
				{
					// consultaIdentificador returns the store's last number for this summary type;
					// when none exists, ExcecaoObjetoInexistente is swallowed and numero stays
					// "0".
					numero = resumos.consultaIdentificador(
							9, codLoja);
				}
				catch (ExcecaoObjetoInexistente inexistente1){
					// Se for a primeira mapaResumo retornar 1
				}
				
				// The new number is the last one plus one. For example, "41" becomes 42; a
				// non-numeric value would throw NumberFormatException, which none of the handlers
				// below catches.
				int nNumero = Integer.parseInt(numero);
				nNumero++;
				numero = String.valueOf(nNumero);
				// The new summary stores the report date, the store code, the new number, the
				// current date, and the store's address, CGC, name, CAE and state registration.
				resMapa = new ResumoMapaResumoECF(
						new VigenciaDiaria(data), codLoja, Long.parseLong(numero), new Data(),
						lj.getEndereco(), lj.getCGC(), lj.getNome(), lj.getCAE(), lj.getInscricaoEstadual());
				report.setElement("numero", numero);				
				// The number is written to the report before the summary is included and the
				// identifier is called, all inside the still-open transaction.
				resumos.inclui(resMapa);
				resumos.getIdentificador(
						9, codLoja);
			}
			// Only after this commit is the summary and its number recorded; every failure before
			// it rolls back the transaction.
			bdResumos.commitTransaction();
			CSIDebug.println("SpGeradorConsulta -> geraMapaResumoECF -> Início");
		} catch (ExcecaoVigenciaInvalida e) {
			CSIDebug.println(e);
			try { bdResumos.rollbackTransaction(); } catch (Exception ee) {};
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS15", "", ""),"RES003","","Erro na criação do Resumo Mapa Resumo");
		} catch (ExcecaoDataInvalida e) {
			CSIDebug.println(e);
			try { bdResumos.rollbackTransaction(); } catch (Exception ee) {};
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS15", "", ""),"RES047","","Erro na criação do Resumo Mapa Resumo");
		} catch (ExcecaoStringInvalido e) {
			CSIDebug.println(e);
			try { bdResumos.rollbackTransaction(); } catch (Exception ee) {};
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS15", "", ""),"CONS15","","Erro na criação do Resumo Mapa Resumo");
		} catch (ExcecaoEnderecoInvalido e) {
			CSIDebug.println(e);
			try { bdResumos.rollbackTransaction(); } catch (Exception ee) {};
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS15", "", ""),"RES046","","Erro na criação do Resumo Mapa Resumo");
		} catch (ExcecaoObjetoJaExistente e) {
			// An ExcecaoObjetoJaExistente here means the summary was included although the lookup
			// above had not found it; this error is wrapped directly as EX21.
			CSIDebug.println(e);
			try { bdResumos.rollbackTransaction(); } catch (Exception ee) {};
			throw new ExcecaoNaoLocal(e,"EX21","","Foi incluir um resumo não existente, e acusou a existência do Resumo.");
		} catch (ExcecaoCodigoInvalido e) {
			CSIDebug.println(e);
			try { bdResumos.rollbackTransaction(); } catch (Exception ee) {};
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS15", "", ""),"RES048","","Erro na criação do Resumo Mapa Resumo");
		} catch (ExcecaoCAD e) {
			CSIDebug.println(e);
			try { bdResumos.rollbackTransaction(); } catch (Exception ee) {};
			throw new ExcecaoNaoLocal(e,"CONS15","","");			
		}

		CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Chegou ao final do geraMapaResumoECF", 3);
		// Returns the template sheet itself, now carrying the header, the formatted table, the
		// observations and the report number.
		return report;
	}
}
