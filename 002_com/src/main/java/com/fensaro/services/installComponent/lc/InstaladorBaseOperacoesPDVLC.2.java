/*
 * Installs the PDV key configuration in one transaction on the operations repository.
 * instalarTeclas takes the key array from criarTeclas and builds EstadoPDV values. It pairs each
 * value with a string code in a ChaveEstadoMacroOperacao to fetch an EstadoMacroOperacao from the
 * state repository, passes those entries to keys by array index through incluiFluxoEstado, then
 * updates or inserts every key before committing. The steps must keep this order because each key
 * is written once, after all of its entries have been passed to it. An ExcecaoP2k anywhere in
 * between skips the commit and is turned into an Error.
 */
package com.fensaro.services.installComponent.lc;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIDebug;

/**
 * Supplies the key-to-state wiring on top of the installer base class; getConcentrador and
 * criarTeclas are called on this without being declared here, so they come from the superclass
 * chain.
 */
public class InstaladorBaseOperacoesPDVLC extends InstaladorBaseOperacoesPDV{

	/**
	 * Only ExcecaoErroCAD is declared. An ExcecaoP2k raised inside the try never leaves as a
	 * checked exception, because the catch at the end turns it into an Error that callers are not
	 * made to handle.
	 */
	public void instalarTeclas() throws ExcecaoErroCAD{
		
		CSIDebug.println("Instalando teclas do PDV...");
		
		// criarTeclas runs before the try, so anything it throws bypasses the catch below, and no
		// transaction is open yet. The array must hold at least 48 entries, since tecla[47] is the
		// highest index used below. Slots are addressed only by position, so changing the order
		// criarTeclas returns moves state entries to different keys.
		Tecla[] tecla = criarTeclas();
		
		try{
		// The lookups and the writes in the loop all happen after beginTransaction and before
		// commitTransaction, both called on the operations repository from the same concentrador.
		CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = this.getConcentrador().getCadastroEstadosMacroOperacoes();			
		CadastroTecla cadTeclas = this.getConcentrador().getCadastroTecla();
		// The transaction is committed only at the end of the try, so a failure part way through
		// leaves commitTransaction uncalled.
		this.getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
		
		// Each EstadoPDV takes a state name, a description read from MensagensPDV by message key,
		// and a third string that is empty for most states. In this method these objects are used
		// only to build lookup keys for the repository.
		EstadoPDV estadoFechado = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), 			"");
		// The variable is named estadoAberto but carries the state name FECHADO_PARCIAL, so every
		// lookup below that uses estadoAberto searches under FECHADO_PARCIAL.
		EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), 	"");
		EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"),	"");
		EstadoPDV estadoPausa = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"),				"");
		// VENDA, both consulta states and the item-cancel state get the same non-empty third
		// argument. The three receiving states declared last get a different one, and the rest get
		// an empty string.
		EstadoPDV estadoVenda = new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"),				"ZZZZZZZZZZZZZZ");
		EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"),		"");
		EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"),	"");
		// Both consulta states use description key ENOP66 but carry different names, so they form
		// different lookup keys. For example, "2053" yields est96 under CONSULTA_DISPONIVEL and
		// est97 under CONSULTA_VENDA, and both are later passed to tecla[5].
		EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"),	"ZZZZZZZZZZZZZZ");
		EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"),	"ZZZZZZZZZZZZZZ");
		EstadoPDV estadoCancelamentoQualquerItem = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"),		"ZZZZZZZZZZZZZZ");
		EstadoPDV estadoPagamentoCrediario = new EstadoPDV("PAGTO_CREDIARIO", MensagensPDV.getDescricao("PDV378"),		"");
		EstadoPDV estadoRecebimentoCrediario = new EstadoPDV("REC_PAGTO_CREDIARIO", MensagensPDV.getDescricao("ENOP08"),"Z.ZZZ.ZZ9,99");
		EstadoPDV estadoCompraVale = new EstadoPDV("COMPRA_VALE", MensagensPDV.getDescricao("PDV380"),		"");
		EstadoPDV estadoRecebimentoCompraVale = new EstadoPDV("REC_COMPRA_VALE", MensagensPDV.getDescricao("ENOP08"),"Z.ZZZ.ZZ9,99");
		EstadoPDV estadoRecebFaturaSenff= new EstadoPDV("RECEB_FATURA_SENFF", MensagensPDV.getDescricao("ENOP08"),"Z.ZZZ.ZZ9,99");
		
		/**
		 *  Recupera os estadosMacroOperacoes necessarios à preparação do fluxo de estados do PDV
		 */
		//recuperacao do repositorio ....
		
		CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
		
		// Each lookup pairs one EstadoPDV with a string code. The variable numbers follow no order
		// of codes: est69 holds "2027" and est8 holds "2026". Match a variable to its state and
		// code by reading its line, not by its number. All lookups finish before any binding
		// starts.
		EstadoMacroOperacao est1  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoFechado, 					"2000") 	);
		CSIDebug.println("Recuperei est1");
		EstadoMacroOperacao est2  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoAberto, 					"2001") 	);
		CSIDebug.println("Recuperei est2");
		EstadoMacroOperacao est9	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 					"2002") 	);
		CSIDebug.println("Recuperei est9");
		EstadoMacroOperacao est10	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoAberto, 					"2003") 	);
		CSIDebug.println("Recuperei est10");
		EstadoMacroOperacao est3  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 				"2004") 	);
		CSIDebug.println("Recuperei est3");
		// Four VENDA lookups in a row, codes 2005 to 2008, end up on different keys: est4 on
		// tecla[0] and tecla[4], est22 on tecla[17], est11 on tecla[5], and est5 on tecla[2] and
		// tecla[21].
		EstadoMacroOperacao est4  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao( estadoVenda, 					"2005") 	);
		CSIDebug.println("Recuperei est4");
		EstadoMacroOperacao est22  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao( estadoVenda, 					"2006") 	);
		CSIDebug.println("Recuperei est22");
		EstadoMacroOperacao est11  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao( estadoVenda, 					"2007") 	);
		CSIDebug.println("Recuperei est11");
		EstadoMacroOperacao est5  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao( estadoVenda, 					"2008") 	);
		CSIDebug.println("Recuperei est5");
		EstadoMacroOperacao est6  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoSubTotal, 					"2009") 	);
		CSIDebug.println("Recuperei est6");
		EstadoMacroOperacao est69  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoVenda, 					"2027") 	);
		CSIDebug.println("Recuperei est69");
		EstadoMacroOperacao est12  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoVenda, 					"2010") 	);
		CSIDebug.println("Recuperei est12");
		EstadoMacroOperacao est13  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoSubTotal, 				"2011") 	);
		CSIDebug.println("Recuperei est13");
		EstadoMacroOperacao est18  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2012") 	);
		CSIDebug.println("Recuperei est18");
		EstadoMacroOperacao est95  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2016") 	);
		CSIDebug.println("Recuperei est95");
		EstadoMacroOperacao est7  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2013") 	);
		CSIDebug.println("Recuperei est7");
		EstadoMacroOperacao est14  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2014") 	);
		CSIDebug.println("Recuperei est14");
		EstadoMacroOperacao est15  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2015") 	);
		CSIDebug.println("Recuperei est15");
		EstadoMacroOperacao est113  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento,		 		"2017") 	);
		CSIDebug.println("Recuperei est113");
		EstadoMacroOperacao est17  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2018") 	);
		CSIDebug.println("Recuperei est17");
		EstadoMacroOperacao est72  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2019") 	);
		CSIDebug.println("Recuperei est72");
		EstadoMacroOperacao est16  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2020") 	);
		CSIDebug.println("Recuperei est16");
		EstadoMacroOperacao est31  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2021") 	);
		CSIDebug.println("Recuperei est31");
		// "2021.1" is a different string from "2021", so under the same RECEBIMENTO state it forms
		// its own key. est31_1 is later passed to tecla[43], while est31 goes to tecla[22].
		EstadoMacroOperacao est31_1 = repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2021.1") 	);
		CSIDebug.println("Recuperei est31_1");
		EstadoMacroOperacao est32  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2022") 	);
		CSIDebug.println("Recuperei est32");
		EstadoMacroOperacao est109  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 			"2023") 	);
		CSIDebug.println("Recuperei est109");
		EstadoMacroOperacao est8  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2026") 	);
		CSIDebug.println("Recuperei est8");
		EstadoMacroOperacao est19  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2024") 	);
		CSIDebug.println("Recuperei est19");
		EstadoMacroOperacao est20  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2025") 	);
		CSIDebug.println("Recuperei est20");
		// The same code can appear under several states. "2056" is fetched three times, under
		// DISPONIVEL, FECHADO_PARCIAL and FECHADO, and all three entries are later passed to
		// tecla[20].
		EstadoMacroOperacao est30  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 				"2056") 	);
		CSIDebug.println("Recuperei est30");
		EstadoMacroOperacao est66  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoAberto, 				"2056") 	);
		CSIDebug.println("Recuperei est66");
		EstadoMacroOperacao est67  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoFechado, 				"2056") 	);
		CSIDebug.println("Recuperei est67");
		EstadoMacroOperacao est51  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoFechado, 				"2057") 	);
		CSIDebug.println("Recuperei est51");
		EstadoMacroOperacao est52  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoAberto, 				"2057") 	);
		CSIDebug.println("Recuperei est52");
		EstadoMacroOperacao est53  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 				"2057") 	);
		CSIDebug.println("Recuperei est53");
		EstadoMacroOperacao est33  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 				"2058") 	);
		CSIDebug.println("Recuperei est33");
		EstadoMacroOperacao est59  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoAberto, 				"2058") 	);
		CSIDebug.println("Recuperei est59");
		EstadoMacroOperacao est58  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoFechado, 				"2058") 	);
		CSIDebug.println("Recuperei est58");
		EstadoMacroOperacao est37  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoFechado, 				"2059") 	);
		CSIDebug.println("Recuperei est37");
		EstadoMacroOperacao est38  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoAberto, 				"2059") 	);
		CSIDebug.println("Recuperei est38");
		EstadoMacroOperacao est39  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"2059") 	);
		CSIDebug.println("Recuperei est39");
		// "2059" is fetched under five states, including PAUSA and CONSULTA_DISPONIVEL. est37,
		// est38, est39, est40 and est180 all go to tecla[35].
		EstadoMacroOperacao est40  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoPausa, 					"2059") 	);
		CSIDebug.println("Recuperei est40");
		EstadoMacroOperacao est180  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "2059") 	);
		CSIDebug.println("Recuperei est180");
		EstadoMacroOperacao est54  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"2040") 	);
		CSIDebug.println("Recuperei est54");
		EstadoMacroOperacao est43  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoVenda, 				"2041") 	);
		CSIDebug.println("Recuperei est43");
		EstadoMacroOperacao est44  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 		"2042") 	);
		CSIDebug.println("Recuperei est44");
		EstadoMacroOperacao est47  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoVenda, 				"2043") 	);
		CSIDebug.println("Recuperei est47");
		EstadoMacroOperacao est48  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, 	"2044") 	);
		CSIDebug.println("Recuperei est48");
		// Code "2007" was already fetched under VENDA as est11. Here it is fetched under
		// CANCELAMENTO_QUALQUER_ITEM, and both entries end up on tecla[5], one per state.
		EstadoMacroOperacao est49  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, 	"2007") 	);
		CSIDebug.println("Recuperei est49");
		EstadoMacroOperacao est50  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, 	"2045") 	);
		CSIDebug.println("Recuperei est50");
		EstadoMacroOperacao est45  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"2046") 	);
		CSIDebug.println("Recuperei est45");
		EstadoMacroOperacao est46  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 		"2047") 	);
		CSIDebug.println("Recuperei est46");
		EstadoMacroOperacao est23  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, 	"2049") 	);
		CSIDebug.println("Recuperei est23");
		EstadoMacroOperacao est25  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"2048") 	);
		CSIDebug.println("Recuperei est25");
		EstadoMacroOperacao est26  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoVenda, 				"2048") 	);
		CSIDebug.println("Recuperei est26");
		EstadoMacroOperacao est27  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, 		"2051") 	);
		CSIDebug.println("Recuperei est27");
		EstadoMacroOperacao est28  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, 	"2050") 	);
		CSIDebug.println("Recuperei est28");
		EstadoMacroOperacao est29  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, 		"2052") 	);
		CSIDebug.println("Recuperei est29");
		EstadoMacroOperacao est96  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, 	"2053") 	);
		CSIDebug.println("Recuperei est96");
		EstadoMacroOperacao est97  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, 		"2053") 	);
		CSIDebug.println("Recuperei est97");
		EstadoMacroOperacao est65  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"2054") 	);
		CSIDebug.println("Recuperei est65");
		EstadoMacroOperacao est70  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"2055") 	);
		CSIDebug.println("Recuperei est70");
		EstadoMacroOperacao est55  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"2060") 	);
		CSIDebug.println("Recuperei est55");
		EstadoMacroOperacao est56  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoPausa, 				"2061") 	);
		CSIDebug.println("Recuperei est56");
		EstadoMacroOperacao est99  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoFechado, 				"2062") 	);
		CSIDebug.println("Recuperei est99");
		EstadoMacroOperacao est100  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoAberto, 				"2063") 	);
		CSIDebug.println("Recuperei est100");
		EstadoMacroOperacao est144  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"2064") 	);
		CSIDebug.println("Recuperei est144");
		EstadoMacroOperacao est147  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoAberto, 				"2065") 	);
		CSIDebug.println("Recuperei est147");
		EstadoMacroOperacao est148  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"2065") 	);
		CSIDebug.println("Recuperei est148");
		EstadoMacroOperacao est149  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"2066") 	);
		CSIDebug.println("Recuperei est149");
		EstadoMacroOperacao est150  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoPagamentoCrediario,	"2068") 	);
		CSIDebug.println("Recuperei est150");
		EstadoMacroOperacao est151  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoPagamentoCrediario,	"2067") 	);
		CSIDebug.println("Recuperei est151");
		// Six codes already fetched under RECEBIMENTO (2013, 2016, 2012, 2014, 2021, 2019) are
		// fetched again under REC_PAGTO_CREDIARIO. Each new entry is passed to the same key as its
		// RECEBIMENTO counterpart: for example, "2013" goes to tecla[3] and "2016" to tecla[17]
		// under both states.
		EstadoMacroOperacao est152  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,	"2013") 	);
		CSIDebug.println("Recuperei est152");
		EstadoMacroOperacao est154  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,	"2069") 	);
		CSIDebug.println("Recuperei est154");
		EstadoMacroOperacao est155  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,	"2016") 	);
		CSIDebug.println("Recuperei est155");
		EstadoMacroOperacao est156  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,	"2012") 	);
		CSIDebug.println("Recuperei est156");
		EstadoMacroOperacao est157  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,	"2014") 	);
		CSIDebug.println("Recuperei est154");
		EstadoMacroOperacao est158  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,	"2021") 	);
		CSIDebug.println("Recuperei est158");
		EstadoMacroOperacao est159  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,	"2019") 	);
		CSIDebug.println("Recuperei est159");
		EstadoMacroOperacao est160  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"2072") 	);
		CSIDebug.println("Recuperei est160");
		// The two COMPRA_VALE entries go to the same keys as the PAGTO_CREDIARIO ones. Code "2068"
		// goes to tecla[1] under both states, while tecla[0] gets "2067" for the crediario state
		// and "2071" for the vale state.
		EstadoMacroOperacao est161  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoCompraVale, 			"2068") 	);
		CSIDebug.println("Recuperei est161");
		EstadoMacroOperacao est162  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoCompraVale, 			"2071") 	);
		CSIDebug.println("Recuperei est162");
		EstadoMacroOperacao est163  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCompraVale,"2013") 	);
		CSIDebug.println("Recuperei est163");
		EstadoMacroOperacao est164  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCompraVale,"2014") 	);
		CSIDebug.println("Recuperei est164");
		EstadoMacroOperacao est165  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCompraVale,"2022") 	);
		CSIDebug.println("Recuperei est165");
		EstadoMacroOperacao est167  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCompraVale,"2069") 	);
		CSIDebug.println("Recuperei est167");
		EstadoMacroOperacao est168  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCompraVale,"2016") 	);
		CSIDebug.println("Recuperei est168");
		EstadoMacroOperacao est169  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCompraVale,"2012") 	);
		CSIDebug.println("Recuperei est169");
		EstadoMacroOperacao est170  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCompraVale,"2015") 	);
		CSIDebug.println("Recuperei est170");
		EstadoMacroOperacao est171  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCompraVale,"2021") 	);
		CSIDebug.println("Recuperei est171");
		// Codes of the form "041.x" are fetched under DISPONIVEL and RECEBIMENTO. "041.2" and
		// "041.3" each yield one entry per state, later passed in pairs to tecla[42] and
		// tecla[44]. "041.4" is fetched only under DISPONIVEL and goes to tecla[45].
		EstadoMacroOperacao est172  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"041.2") 	);
		CSIDebug.println("Recuperei est172");
		EstadoMacroOperacao est173  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 			"041.2") 	);
		CSIDebug.println("Recuperei est173");
		EstadoMacroOperacao est174  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"041.3") 	);
		CSIDebug.println("Recuperei est174");
		EstadoMacroOperacao est175  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 			"041.3") 	);
		CSIDebug.println("Recuperei est175");
		EstadoMacroOperacao est176  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"041.4") 	);
		CSIDebug.println("Recuperei est176");
		EstadoMacroOperacao est177  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, 		"2074") 	);
		CSIDebug.println("Recuperei est177");
		EstadoMacroOperacao est178  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoVenda, 		"2073") 	);
		CSIDebug.println("Recuperei est178");
		EstadoMacroOperacao est179  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, 		"2075") 	);
		CSIDebug.println("Recuperei est179");
		EstadoMacroOperacao est181  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 		"2076") 	);
		CSIDebug.println("Recuperei est181");
		// The last receiving state repeats the eight codes of REC_COMPRA_VALE in the same order.
		// Each entry goes to the same key as its REC_COMPRA_VALE counterpart: 2013 to tecla[3],
		// 2014 to tecla[10], 2022 to tecla[23], 2069 to tecla[28], 2016 to tecla[17], 2012 to
		// tecla[1], 2015 to tecla[11] and 2021 to tecla[22].
		EstadoMacroOperacao est182  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebFaturaSenff,	"2013") 	);
		CSIDebug.println("Recuperei est182");
		EstadoMacroOperacao est183  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebFaturaSenff,	"2014") 	);
		CSIDebug.println("Recuperei est183");
		EstadoMacroOperacao est184  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebFaturaSenff,	"2022") 	);
		CSIDebug.println("Recuperei est184");
		EstadoMacroOperacao est185  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebFaturaSenff,	"2069") 	);
		CSIDebug.println("Recuperei est185");
		EstadoMacroOperacao est186  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebFaturaSenff,	"2016") 	);
		CSIDebug.println("Recuperei est186");
		EstadoMacroOperacao est187  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebFaturaSenff,	"2012") 	);
		CSIDebug.println("Recuperei est187");
		EstadoMacroOperacao est188  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebFaturaSenff,	"2015") 	);
		CSIDebug.println("Recuperei est188");
		EstadoMacroOperacao est189  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebFaturaSenff,	"2021") 	);
		CSIDebug.println("Recuperei est189");
		
		/**
		 * Associa estadosMacroOperacoes as teclas
		 */
		CSIDebug.println( "Associando os estadosMacroOperacoes as teclas" );
		
		// Each call passes a fetched entry to the key object at that array index, and one key can
		// receive many entries, as tecla[0] and tecla[1] do throughout. Changing an index or a
		// variable here changes what is stored, because the loop below saves exactly these key
		// objects. A call placed after the loop would change only an object this method never
		// writes again.
		tecla[0].incluiFluxoEstado( est1  		);
		
		tecla[8].incluiFluxoEstado( est2   	);
		tecla[6].incluiFluxoEstado( est9   	);
		tecla[7].incluiFluxoEstado( est10   	);
		
		tecla[0].incluiFluxoEstado( est3   	);
		
		tecla[0].incluiFluxoEstado( est4   	);
		// One entry can be passed to more than one key. est4 goes to tecla[0] and tecla[4], and
		// est5 goes to tecla[2] and tecla[21].
		tecla[4].incluiFluxoEstado( est4  	);
		
		tecla[17].incluiFluxoEstado( est22  	);
		tecla[2].incluiFluxoEstado( est5  	);
		tecla[21].incluiFluxoEstado( est5  	);
		// tecla[2] receives est5 (VENDA, 2008) and est6 (SUBTOTAL, 2009), and tecla[1] receives
		// est12 (VENDA, 2010) and est13 (SUBTOTAL, 2011). One key thus carries an entry for each
		// state it is bound under.
		tecla[2].incluiFluxoEstado( est6  	);
		tecla[5].incluiFluxoEstado( est11  	);
		tecla[1].incluiFluxoEstado( est12  	);
		tecla[1].incluiFluxoEstado( est13  	);
		tecla[27].incluiFluxoEstado( est43  	);
		tecla[27].incluiFluxoEstado( est44  	);
		tecla[17].incluiFluxoEstado( est95  	);
		tecla[1].incluiFluxoEstado( est18  	);
		tecla[3].incluiFluxoEstado( est7  	);
		tecla[10].incluiFluxoEstado( est14  	);
		tecla[11].incluiFluxoEstado( est15  	);
		tecla[12].incluiFluxoEstado( est16  	);
		tecla[13].incluiFluxoEstado( est17  	);
		tecla[14].incluiFluxoEstado( est19  	);
		tecla[15].incluiFluxoEstado( est20  	);
		tecla[22].incluiFluxoEstado( est31  	);
		tecla[23].incluiFluxoEstado( est32  	);
		tecla[24].incluiFluxoEstado( est8  	);
		tecla[25].incluiFluxoEstado( est109  	);
		tecla[26].incluiFluxoEstado( est72  	);
		tecla[38].incluiFluxoEstado( est113  	);
		tecla[30].incluiFluxoEstado( est54  	);
		tecla[20].incluiFluxoEstado( est30  	);
		tecla[20].incluiFluxoEstado( est66  	);
		tecla[20].incluiFluxoEstado( est67  	);
		tecla[29].incluiFluxoEstado( est51  	);
		tecla[29].incluiFluxoEstado( est52  	);
		tecla[29].incluiFluxoEstado( est53  	);
		tecla[32].incluiFluxoEstado( est33  	);
		tecla[32].incluiFluxoEstado( est58  	);
		tecla[32].incluiFluxoEstado( est59  	);
		tecla[35].incluiFluxoEstado( est37  	);
		tecla[35].incluiFluxoEstado( est38  	);
		tecla[35].incluiFluxoEstado( est39  	);
		tecla[35].incluiFluxoEstado( est40  	);
		tecla[35].incluiFluxoEstado( est180  	);
		// est45 and est46 are each passed to both tecla[19] and tecla[28]. Only tecla[28] also
		// gets est47 and, later, the 2069 entries of the three receiving states declared last.
		tecla[19].incluiFluxoEstado( est45  	);
		tecla[19].incluiFluxoEstado( est46  	);
		tecla[28].incluiFluxoEstado( est45  	);
		tecla[28].incluiFluxoEstado( est46  	);
		tecla[28].incluiFluxoEstado( est47  	);
		tecla[1].incluiFluxoEstado( est48  	);
		tecla[5].incluiFluxoEstado( est49  	);
		tecla[0].incluiFluxoEstado( est50  	);
		tecla[0].incluiFluxoEstado( est23  	);
		
		// tecla[18] collects the "2048" entries under DISPONIVEL and VENDA, plus est177, fetched
		// under CONSULTA_VENDA with "2074".
		tecla[18].incluiFluxoEstado( est25  	);
		tecla[18].incluiFluxoEstado( est26  	);
		tecla[18].incluiFluxoEstado( est177  	);
		
		tecla[0].incluiFluxoEstado( est27  	);
				
		tecla[1].incluiFluxoEstado( est28  	);
		
		tecla[1].incluiFluxoEstado( est29  	);
		tecla[5].incluiFluxoEstado( est96  	);
		tecla[5].incluiFluxoEstado( est97  	);
		
		tecla[3].incluiFluxoEstado( est65  	);
		
		tecla[34].incluiFluxoEstado( est70  	);
		
		tecla[33].incluiFluxoEstado( est69  		);
		
		tecla[31].incluiFluxoEstado( est55  	);
		tecla[31].incluiFluxoEstado( est56  	);
		tecla[37].incluiFluxoEstado( est99  	);
		tecla[37].incluiFluxoEstado( est100  	);
		// tecla[22] collects the "2021" entries of RECEBIMENTO, REC_PAGTO_CREDIARIO,
		// REC_COMPRA_VALE and the last receiving state, plus est144, fetched under DISPONIVEL with
		// "2064".
		tecla[22].incluiFluxoEstado( est144  	);
		tecla[39].incluiFluxoEstado( est147  	);
		tecla[39].incluiFluxoEstado( est148  	);
		tecla[40].incluiFluxoEstado( est149  	);
		tecla[1].incluiFluxoEstado( est150  	);
		tecla[0].incluiFluxoEstado( est151  	);
		tecla[3].incluiFluxoEstado( est152  	);
		tecla[28].incluiFluxoEstado( est154  	);
		tecla[17].incluiFluxoEstado( est155  	);
		tecla[1].incluiFluxoEstado( est156  	);
		tecla[10].incluiFluxoEstado( est157  	);
		tecla[22].incluiFluxoEstado( est158  	);
		tecla[26].incluiFluxoEstado( est159  	);
		tecla[41].incluiFluxoEstado( est160  	);
		tecla[1].incluiFluxoEstado( est161  	);
		tecla[0].incluiFluxoEstado( est162  	);
		tecla[3].incluiFluxoEstado( est163  	);
		tecla[10].incluiFluxoEstado( est164  	);
		tecla[23].incluiFluxoEstado( est165  	);
		tecla[28].incluiFluxoEstado( est167  	);
		tecla[17].incluiFluxoEstado( est168  	);
		tecla[1].incluiFluxoEstado( est169  	);
		tecla[11].incluiFluxoEstado( est170  	);
		tecla[22].incluiFluxoEstado( est171  	);
		tecla[42].incluiFluxoEstado( est172  	);
		tecla[42].incluiFluxoEstado( est173  	);
		tecla[43].incluiFluxoEstado( est31_1  	);
		tecla[44].incluiFluxoEstado( est174  	);
		tecla[44].incluiFluxoEstado( est175  	);
		tecla[45].incluiFluxoEstado( est176  	);
		// tecla[40] already received est149. Here it also gets est178 (VENDA, "2073") and est179
		// (CANCELAMENTO_QUALQUER_ITEM, "2075").
		tecla[40].incluiFluxoEstado( est178  	);
		tecla[40].incluiFluxoEstado( est179  	);
		// tecla[47] is the highest index used, which sets the minimum length of 48 for the array
		// from criarTeclas.
		tecla[47].incluiFluxoEstado( est181  	);
		tecla[3].incluiFluxoEstado( est182  	);
		tecla[10].incluiFluxoEstado( est183  	);
		tecla[23].incluiFluxoEstado( est184  	);
		tecla[28].incluiFluxoEstado( est185  	);
		tecla[17].incluiFluxoEstado( est186  	);
		tecla[1].incluiFluxoEstado( est187  	);
		tecla[11].incluiFluxoEstado( est188  	);
		tecla[22].incluiFluxoEstado( est189  	);
		
		/**
		 * Incluindo as teclas no banco
		 */
		CSIDebug.println( "\u00cfncluindo as teclas no banco" );
		// Every slot of the array is written, including indexes 9, 16, 36 and 46, which receive no
		// entry above.
		for ( int i = 0; i < tecla.length; i++) { 
			
			CSIDebug.println( "Tecla \u00edndice " + i );
			
			try {
				// The update is tried first. If atualiza throws ExcecaoObjetoInexistente, the key
				// is inserted instead, so keys already stored go through atualiza and new ones
				// through inclui.
				cadTeclas.atualiza( tecla[i] );
				// The cast to TeclaPressionada is used only to log getChaveString. An element of
				// another type would throw ClassCastException here, after atualiza has already
				// run.
				CSIDebug.println("Atualizei a tecla" + ((TeclaPressionada) tecla[i]).getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				// Anything inclui throws is not caught in the loop. An ExcecaoP2k from it reaches
				// the outer catch, and the commit is skipped.
				cadTeclas.inclui( tecla[i] );
				CSIDebug.println("Inclui a tecla " + ((TeclaPressionada) tecla[i]).getChaveString() );
			}
			
		}//for
	
		// Reached only when every lookup, binding and write above has completed; this is the only
		// commit for all keys.
		this.getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		
		}catch(ExcecaoP2k e){
			// Any ExcecaoP2k from a call in the try ends up here, with commitTransaction not yet
			// run. The Error below is built from a fixed message alone, so the ExcecaoP2k details
			// are visible only in this printed trace.
			e.printStackTrace();
			throw new Error("Erro na inicializa\u00e7\u00e3o do fluxo de estados"); 
		}
		
		// Logged only when the try completes; an Error from the catch skips this line.
		CSIDebug.println("Instalei teclas com sucesso !!!");
	}

}
