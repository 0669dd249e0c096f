/*
 * Builds a formatted report (Consulta) for one deposit receipt bordero, found by store code and
 * bordero number from the query parameters. It loads the bordero, its title column structure and
 * its titles through SpConsultasBordero. It then fills, in order, the page header lines, a group
 * with a column header row and one body row per title, and a footer row with the grand total. The
 * payment method description comes from the repReceb repository through getFormasRecebimento.
 * Checked failures from any of these steps are rethrown wrapped in ExcecaoNaoLocal.
 */
package com.fensaro.components.sp;

import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.info.bordero.DadosEstruturaTitulo;
import com.fensaro.info.bordero.DadosTitulo;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.recebimentos.IntRepositorioRecebimentosRelacional;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

/**
 * Report generator for receipt borderos; it relies on the SP base class for store lookup through
 * getLoja.
 */
public class SpGeradorConsultaR extends SP
{

	/**
	 * Repository that getFormasRecebimento reads payment methods from; while it is null, that
	 * lookup throws ExcecaoErroCAD and the report fails.
	 */
	IntRepositorioRecebimentosRelacional repReceb;
	
	//******************* Consulta de Bordero de Recebimento com Deposito  ****************************


	/***********************************************************************
	 * Método : geraConsultaBorderoRecebDeposito
	 *
	 * Descrição : Gera o relatório do Borderô de Recebimento com Depósito
	 *
	 * Param : ParametrosConsultas - ParametrosConsultas 
	 *
	 * Return : Consulta - Consulta Formatada 
	 * 
	 **********************************************************************/
	public Consulta geraConsultaBorderoRecebDeposito(ParametrosConsultas paramConsulta, SessaoComponente sessao) throws ExcecaoNaoLocal {

Consulta consulta = new Consulta();
Data dataAtual = null;
GrupoConsulta grupo= null;
Hora horaAtual = null;
LinhaConsulta linhaTemp = null;
DadosBordero dadosBordero = null;
String[] descricaoTabela = null;
Loja loja = null;
Collection colecaoTitulos  = null;
// Running sum of each title's bordero value, shown in the footer; it starts at zero, so a bordero
// with no titles reports a total of zero.
CSIBigDecimal totalGeral = CSIBigDecimal.getZero();
// Taken from the session before the parameter check, so the session must be non-null even when the
// parameters are invalid.
ParametrosInternacionalizacao paramIntern = sessao.getParametrosInternacionalizacao();
Locale locale = paramIntern.getLocale();
String codLoja = "";
String ESPACO_ALIGN = "";

// Rejects missing parameters up front, because the store code and bordero number both come from
// them.
if (paramConsulta == null){		
	throw new ExcecaoNaoLocal (new ExcecaoConsultaBordero("Parametro invalido"));
}


long numeroBordero = paramConsulta.getNumeroBordero();

codLoja = paramConsulta.getLojaInicio();


try{

	SpConsultasBordero spConsultaBordero = SpConsultasBordero.getMyInstance(null);

	dadosBordero =  spConsultaBordero.buscaBordero(codLoja,numeroBordero);

	// The bordero's associated payment method code selects the title structure, which supplies the
	// column descriptions used for the report header.
	DadosEstruturaTitulo dadosEstruturaTit = spConsultaBordero.getEstruturaTitulo(dadosBordero.getCodFormaAssociada().getValor());
	descricaoTabela = dadosEstruturaTit.getDescDadosTitulos();
	
	colecaoTitulos = spConsultaBordero.buscaTitulos(codLoja,numeroBordero);

	//formato do cabecalho ==============================================================================
	loja =  getLoja (dadosBordero.getCodLoja().getValor());

	// Missing store names become empty strings, so the header cells are always present.
	String nomeLoja = "";
	String nomeFantasiaLoja = "";
	if(loja.getNome() != null) {
		nomeLoja = loja.getNome();
	}
	if(loja.getNomeFantasia() != null) {
		nomeFantasiaLoja = loja.getNomeFantasia();
	}

	linhaTemp = new LinhaConsulta();
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019",locale));
	linhaTemp.incluiElemento(nomeLoja);
	dataAtual = new Data();
	horaAtual = dataAtual.getHora();
	// The generation timestamp is the current date and time, formatted with the session's locale
	// rules, for example date, then " - ", then time.
	linhaTemp.incluiElemento(new StringBuffer().append(paramIntern.dataToString(dataAtual)).append(" - ").append(paramIntern.horaToString(horaAtual)).toString());
	consulta.incluiLinhaCabecalhoPagina(linhaTemp);

	linhaTemp = new LinhaConsulta();
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020",locale));
	linhaTemp.incluiElemento(nomeFantasiaLoja);
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004",locale));
	linhaTemp.incluiElemento("999");
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005",locale));
	linhaTemp.incluiElemento("999");
	consulta.incluiLinhaCabecalhoPagina(linhaTemp);

	linhaTemp = new LinhaConsulta();
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("BORDERO_RECEB_DEPOSITO_001",locale));
	consulta.incluiLinhaCabecalhoPagina(linhaTemp);
	CSIDebug.println ("geraConsultaBorderoRecebDeposito :: Lojas");
	//FIM DO CABECALHO ===================================================================================
	
	//formato do periodo ===============================================================================
	linhaTemp = new LinhaConsulta();
	CSIDebug.println ("geraConsultaBorderoRecebDeposito :: Data de Movimento");
	// The movement date shown is the current date, not a value read from the bordero or the
	// parameters.
	Data dataDeMovimento = new Data();
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_002",locale));
	linhaTemp.incluiElemento(paramIntern.dataToString(dataDeMovimento));
	consulta.incluiLinhaCabecalhoPagina(linhaTemp);

	CSIDebug.println ("geraConsultaBorderoRecebDeposito :: Forma de Recebimento");
	linhaTemp = new LinhaConsulta();
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("BORDERO_RECEB_DEPOSITO_002",locale));
	// The same code string used for the title structure is parsed as an int here to look up the
	// payment method description; this needs repReceb to be set.
	FormasRecebimento formaRecebimento = getFormasRecebimento(Integer.parseInt(dadosBordero.getCodFormaAssociada().getValor()));
	linhaTemp.incluiElemento(formaRecebimento.getDescricao());

	CSIDebug.println ("geraConsultaBorderoRecebDeposito :: Numero do Bordero");
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("BORDERO_RECEB_DEPOSITO_003",locale));
	// Appending an empty string turns the long bordero number into its decimal text.
	linhaTemp.incluiElemento(new StringBuffer().append(numeroBordero).append("").toString());
	consulta.incluiLinhaCabecalhoPagina(linhaTemp);

	CSIDebug.println ("geraConsultaBorderoRecebDeposito :: Banco");
	linhaTemp = new LinhaConsulta();
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("BORDERO_RECEB_DEPOSITO_004",locale));
	linhaTemp.incluiElemento(dadosBordero.getBancoDeposito().getValor());
	
	CSIDebug.println ("geraConsultaBorderoRecebDeposito :: Agencia");
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("BORDERO_RECEB_DEPOSITO_005",locale));
    linhaTemp.incluiElemento(dadosBordero.getAgenciaDeposito().getValor());
    
   CSIDebug.println ("Conta Corrente");
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("BORDERO_RECEB_DEPOSITO_006",locale));
    linhaTemp.incluiElemento(dadosBordero.getContaDeposito().getValor());

	consulta.incluiLinhaCabecalhoPagina(linhaTemp);
	//fim periodo =======================================================================================

	//formato do relatorio ================================================================================
	grupo = new GrupoConsulta();
	linhaTemp = new LinhaConsulta();
	int tamCabelcalho = descricaoTabela.length;
	CSIDebug.println ("geraConsultaBorderoRecebDeposito :: Quantidade de Elemento do Cabecalho => " + tamCabelcalho);
	int j = 0;


			
	// When the structure flags its descriptions as message keys, each one is translated for the
	// session locale; otherwise the descriptions are shown literally.
	if(dadosEstruturaTit.isCodigoInternacDescTitulos()){
		// With no described columns, a blank cell holds the first position, so the value column is
		// still second.
		if(tamCabelcalho == 0)
			linhaTemp.incluiElemento("       ");
		else{
			for(j = 0; j < tamCabelcalho; j++){
				linhaTemp.incluiElemento(MensagensClient.getDescricao(descricaoTabela[j],locale));
			}
		}
	}
	else{
			if(tamCabelcalho == 0)
				linhaTemp.incluiElemento("       ");
			else{
				for(j = 0; j < tamCabelcalho; j++){
					linhaTemp.incluiElemento(descricaoTabela[j]);
				}
			}
			
		}
		// The last header column labels the bordered value that each body row ends with.
		linhaTemp.incluiElemento(MensagensClient.getDescricao("REL_GERAL_CAB_PAG_018",locale));

		grupo.incluiLinhaCabecalho(linhaTemp);
		
		//para completar o cabecalho
		int colsVazias = 9 - tamCabelcalho;
		for(j = 0; j < colsVazias; j++){
			linhaTemp.incluiElemento("             ");	
		}		

		CSIDebug.println ("geraConsultaBorderoRecebDeposito :: Vai percorrer os titulos");
		// A null title collection leaves the group with only its header, and the total stays zero.
		if (colecaoTitulos != null){
			Iterator infoLinhasTabela = colecaoTitulos.iterator();
			String[] infoLinha = null;
			while (infoLinhasTabela.hasNext()){
				linhaTemp = new LinhaConsulta();
				DadosTitulo dadoTitulo = (DadosTitulo) infoLinhasTabela.next();
				infoLinha = dadoTitulo.getDadosTitulo();
				// Mirrors the blank header cell used when there are no described columns, so the
				// value stays under its header.
				if(tamCabelcalho == 0)
					linhaTemp.incluiElemento("          ");
				if (infoLinha != null){
					int numElementos = infoLinha.length;
					for (j = 0; j < numElementos; j ++){
						// Null title fields become blank cells, so later values do not shift left.
						if (infoLinha[j] != null)
							linhaTemp.incluiElemento(infoLinha[j]);
						else
							linhaTemp.incluiElemento("          ");
					}
				}
				
				CSIDebug.println ("geraConsultaBorderoRecebDeposito :: Total Borderado => " + dadoTitulo.getValorBorderado());
				// CSIBigDecimal add returns the sum, which is reassigned; for example, titles of
				// 100.50 and 20.00 give 120.50.
				totalGeral = totalGeral.add(dadoTitulo.getValorBorderado());
				linhaTemp.incluiElemento(new StringBuffer().append(paramIntern.numeroToString(dadoTitulo.getValorBorderado())).append(ESPACO_ALIGN).toString());
				grupo.incluiElementoCorpo(linhaTemp);
			}
		}		

		
		consulta.incluiElementoCorpoConsulta(grupo);
		
		linhaTemp = new LinhaConsulta();
		// Puts tamCabelcalho - 1 blank cells before the label, so the total lands in the value
		// column. With four descriptions this gives three blanks, the label in column four and the
		// total in column five. With zero descriptions there are no blanks.
		for(j = 0; j < (tamCabelcalho - 1); j++)
			linhaTemp.incluiElemento("        ");
		linhaTemp.incluiElemento(MensagensConsultas.getDescricao("BORDERO_RECEB_DEPOSITO_007",locale));
		CSIDebug.println ("geraConsultaBorderoRecebDeposito :: Total Geral => " + totalGeral);
		linhaTemp.incluiElemento(paramIntern.numeroToString(totalGeral));
		consulta.incluiLinhaRodapeConsulta(linhaTemp);
		//fim  do formato do relatorio ================================================================================
		
		return consulta;


}
catch(ExcecaoStringInvalido e) {
	// Invalid string errors are wrapped with the message code CONS13; the other checked exceptions
	// are wrapped without a code.
	throw new ExcecaoNaoLocal(e, "CONS13");
 }
catch(ExcecaoObjetoInexistente e) {
	throw new ExcecaoNaoLocal(e);
} catch (ExcecaoCADFatal e) {
	throw new ExcecaoNaoLocal(e);
} catch (ExcecaoConsultaBordero e) {
	throw new ExcecaoNaoLocal(e);
} catch (ExcecaoDadoInvalido e) {
	throw new ExcecaoNaoLocal(e);
} catch (ExcecaoConfiguracaoInvalida e) {
	throw new ExcecaoNaoLocal(e);
}



}

/**
 * Looks up a payment method by its integer key through repReceb, and fails with ExcecaoErroCAD
 * when no repository is set rather than returning null.
 */
private FormasRecebimento getFormasRecebimento(int codForma) throws ExcecaoObjetoInexistente,ExcecaoErroCAD  {
	if(repReceb != null) {
		return (FormasRecebimento)repReceb.busca(new ChaveInteira(codForma));
	} else {

		throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for repRecebimento"));

	}
}

}
