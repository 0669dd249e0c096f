/*
 * Installs the point-of-sale key definitions together with the state flows each key belongs to.
 * The key array comes from the inherited criarTeclas, and the three registries come from the
 * object returned by getConcentrador. Inside one transaction on the operations registry, the code
 * builds PDV states and fetches macro-operation records by (PDV state, code) pairs. It then
 * attaches those records to keys by array position and writes every key, updating it or inserting
 * it if absent, before committing. Any ExcecaoP2k on this path skips the commit and is turned into
 * an Error.
 */
package com.fensaro.services.installComponent.bcp;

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
import com.fensaro.services.installComponent.InstaladorBaseOperacoesAV;
import com.fensaro.util.CSIDebug;

/**
 * Adds only the key installation; getConcentrador and criarTeclas are not defined here, so they
 * come from InstaladorBaseOperacoesAV or its ancestors.
 */
public class InstaladorBaseOperacoesAVBCP extends InstaladorBaseOperacoesAV {
 
		/**
		 * Builds the PDV states, links the macro-operation states to the keys
		 * and stores the keys in the database.
		 */
		public void instalarTeclas() throws ExcecaoErroCAD {
		// The CSIDebug messages through this method trace progress, so the last one printed shows
		// how far an installation got before it stopped.
		CSIDebug.println("Instalando teclas do TV...");
		// Keys are picked below by their position in this array, and the highest position used is
		// 65, so criarTeclas must return at least 66 entries. A shorter array fails with
		// ArrayIndexOutOfBoundsException, which the ExcecaoP2k handler does not catch. Reordering
		// the array changes which key gets which flow.
		Tecla tecla[] = criarTeclas();

		try {
			// Registries are fetched inside the try, so an ExcecaoP2k raised while getting them is
			// handled the same way as failed lookups and writes.
			CadastroEstadosMacroOperacoes repEstadosMacroOperacoes =
				getConcentrador().getCadastroEstadosMacroOperacoes();
			CadastroTecla cadTeclas = getConcentrador().getCadastroTecla();


			// The transaction is opened before any lookup or write, and commitTransaction is
			// reached only after every key has been written. Any ExcecaoP2k thrown between the two
			// calls jumps past the commit.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
                                
                        // Each EstadoPDV gets a state name, a description read from MensagensPDV
                        // by message code, and a third string that is either empty or one fixed
                        // value. These objects are built here rather than loaded, and their only
                        // use in this method is as half of a lookup key.
                        EstadoPDV estPDV00 = new EstadoPDV ("FECHADO", MensagensPDV.getDescricao
		                 ("PDV18"),"");
                        // FECHADO_PARCIAL is paired with the same codes as FECHADO in several
                        // lookups ("044", "053", "043", "030"), so the two states get parallel
                        // records on the same keys.
                        EstadoPDV estPDV00_1 = new EstadoPDV ("FECHADO_PARCIAL", MensagensPDV.getDescricao
		                 ("PDV17"),"");
                        EstadoPDV estPDV01 = new EstadoPDV ("DISPONIVEL", MensagensPDV.getDescricao
		                 ("PDV16"),"");                
		      EstadoPDV estPDV02 = new EstadoPDV ("PAUSA", MensagensPDV.getDescricao
		                 ("PDV33"),"");                                    
                      EstadoPDV estPDV03 = new EstadoPDV ("VENDA", MensagensPDV.getDescricao
		                 ("PDV07"),"ZZZZZZZZZZZZZZ");
                      EstadoPDV estPDV04 = new EstadoPDV ("SUBTOTAL", MensagensPDV.getDescricao
		                 ("SUB01"),"");		 
	 	      // RECEBIMENTO is paired with many codes below. Most of those records go to keys that
	 	      // receive only that one record.
	 	      EstadoPDV estPDV05 = new EstadoPDV ("RECEBIMENTO", MensagensPDV.getDescricao
		                 ("ENOP08"),"");		 
	 	      // CONSULTA_DISPONIVEL, CONSULTA_VENDA and CONSULTA_PRE_VENDA_ATIVA all take their
	 	      // description from message "ENOP66". The state name, not the description, is what
	 	      // sets them apart.
	 	      EstadoPDV estPDV07 = new EstadoPDV ("CONSULTA_DISPONIVEL",
			  MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
	 	      EstadoPDV estPDV08 = new EstadoPDV ("CONSULTA_VENDA", MensagensPDV.getDescricao
		                 ("ENOP66"),"ZZZZZZZZZZZZZZ");
	 	      EstadoPDV estPDV09 = new EstadoPDV ("RESGATE_PEDIDO", MensagensPDV.getDescricao
		                 ("ENVRP16"),"ZZZZZZZZZZZZZZ");
	 	      // SUBTOTAL, SUBTOTAL_PEDIDOS and SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA share message
	 	      // "SUB01".
	 	      EstadoPDV estPDV10 = new EstadoPDV ("SUBTOTAL_PEDIDOS", MensagensPDV.getDescricao
		                 ("SUB01"),"");
                      EstadoPDV estPDV11 = new EstadoPDV ("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ"); 
		      EstadoPDV estPDV13 = new EstadoPDV ("PRE_VENDA_ATIVA", MensagensPDV.getDescricao
		                 ("PDV07"),"ZZZZZZZZZZZZZZ");
	 	      EstadoPDV estPDV19 = new EstadoPDV ("CONSULTA_PRE_VENDA_ATIVA",
			  MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
		      EstadoPDV estPDV20 = new EstadoPDV ("SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA", 
		                 MensagensPDV.getDescricao("SUB01"),"");
                      EstadoPDV estPDV21 = new EstadoPDV ("CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA",
			         MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ"); 
                      EstadoPDV estPDV23 = new EstadoPDV ("PAGAMENTO_CONTA", MensagensPDV.getDescricao
		                 ("PDV209"),"ZZZZZZZZZZZZZZ");
		      EstadoPDV estPDV24 = new EstadoPDV ("PAGAMENTO_CONTA_NEGOCIADA", 
		                 MensagensPDV.getDescricao("PDV209"),"ZZZZZZZZZZZZZZ");
		      EstadoPDV estPDV25 = new EstadoPDV ("TELEVENDA", MensagensPDV.getDescricao
		                 ("PDV209"),"ZZZZZZZZZZZZZZ");
		      EstadoPDV estPDV26 = new EstadoPDV ("RECEB_PAGAMENTO_CONTA", MensagensPDV.getDescricao
		                 ("ENOP08"),"");
		      EstadoPDV estPDV27 = new EstadoPDV ("RECEB_PAGAMENTO_CONTA_NEGOCIADA",
			         MensagensPDV.getDescricao("ENOP08"),"");
		
	
	
			CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
			// Each lookup key is the pair (PDV state, code string), and busca's result is cast to
			// EstadoMacroOperacao. If busca returns another type, the cast throws
			// ClassCastException, which is not an ExcecaoP2k.
			EstadoMacroOperacao est1 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00, "001"));
			// A "Recuperei" line is printed only after its lookup returns, so the last one in the
			// log shows the last lookup that succeeded.
			CSIDebug.println("Recuperei est1");
			EstadoMacroOperacao est2 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00_1, "002"));
			CSIDebug.println("Recuperei est2");
			EstadoMacroOperacao est3 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV01, "110"));
			CSIDebug.println("Recuperei est3");
			// This VENDA record with code "111" is attached to both tecla[0] and tecla[4].
			EstadoMacroOperacao est4 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV03, "111"));
			CSIDebug.println("Recuperei est4");
			// Code "045" is looked up twice: here with VENDA, and later as est36 with
			// RESGATE_PEDIDO. Both records go to tecla[2] and tecla[21].
			EstadoMacroOperacao est5 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV03, "045"));
			CSIDebug.println("Recuperei est5");
			EstadoMacroOperacao est6 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV04, "006"));
			CSIDebug.println("Recuperei est6");
			EstadoMacroOperacao est7 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "007"));
			CSIDebug.println("Recuperei est7");
			EstadoMacroOperacao est8 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "008"));
			CSIDebug.println("Recuperei est8");
			EstadoMacroOperacao est9 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV01, "009"));
			CSIDebug.println("Recuperei est9");
			EstadoMacroOperacao est10 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00_1, "010"));
			CSIDebug.println("Recuperei est10");
			// VENDA with "011" (est11) and CANCELAMENTO_QUALQUER_ITEM with "011" (est49) are
			// separate records, because the state is part of the key. Both end up on tecla[5].
			EstadoMacroOperacao est11 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV03, "011"));
			CSIDebug.println("Recuperei est11");
			EstadoMacroOperacao est12 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV03, "012"));
			CSIDebug.println("Recuperei est12");
			// SUBTOTAL with "013" and, later, SUBTOTAL_PEDIDOS with "013" (est41) are two records
			// that both go to tecla[1].
			EstadoMacroOperacao est13 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV04, "013"));
			CSIDebug.println("Recuperei est13");
			EstadoMacroOperacao est14 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "014"));
			CSIDebug.println("Recuperei est14");
			EstadoMacroOperacao est15 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "015"));
			CSIDebug.println("Recuperei est15");
			EstadoMacroOperacao est16 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "016"));
			CSIDebug.println("Recuperei est16");
			EstadoMacroOperacao est17 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "017"));
			CSIDebug.println("Recuperei est17");
			EstadoMacroOperacao est18 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "018"));
			CSIDebug.println("Recuperei est18");
			// The numbers in the variable names do not follow the code strings: est19 uses "020"
			// and est21 uses "019". Edit by the code string in the key, not by the variable name.
			EstadoMacroOperacao est19 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "020"));
			CSIDebug.println("Recuperei est19");
			EstadoMacroOperacao est20 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "021"));
			CSIDebug.println("Recuperei est20");
			EstadoMacroOperacao est21 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "019"));
			CSIDebug.println("Recuperei est21");
			EstadoMacroOperacao est22 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV03, "115"));
			CSIDebug.println("Recuperei est22");
			EstadoMacroOperacao est23 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV07, "032"));
			CSIDebug.println("Recuperei est23");
			EstadoMacroOperacao est24 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV03, "033"));
			CSIDebug.println("Recuperei est24");
			// Code "034" is fetched for DISPONIVEL here and for VENDA next. Both records go to
			// tecla[18].
			EstadoMacroOperacao est25 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV01, "034"));
			CSIDebug.println("Recuperei est25");
			EstadoMacroOperacao est26 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV03, "034"));
			CSIDebug.println("Recuperei est26");
			EstadoMacroOperacao est27 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV08, "037"));
			CSIDebug.println("Recuperei est27");
			EstadoMacroOperacao est28 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV07, "035"));
			CSIDebug.println("Recuperei est28");
			EstadoMacroOperacao est29 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV08, "036"));
			CSIDebug.println("Recuperei est29");
			// Code "030" is also fetched for FECHADO_PARCIAL (est66) and FECHADO (est67). All
			// three go to tecla[20].
			EstadoMacroOperacao est30 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV01, "030"));
			CSIDebug.println("Recuperei est30");
			EstadoMacroOperacao est31 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "039"));
			CSIDebug.println("Recuperei est31");
			EstadoMacroOperacao est32 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "040"));
			CSIDebug.println("Recuperei est32");
			// Code "043" is also fetched for FECHADO (est58) and FECHADO_PARCIAL (est59). All
			// three go to tecla[24].
			EstadoMacroOperacao est33 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV01, "043"));
			CSIDebug.println("Recuperei est33");
			EstadoMacroOperacao est36 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
			 new ChaveEstadoMacroOperacao(estPDV09, "045"));
			CSIDebug.println("Recuperei est36");
			// Code "044" is fetched for five states (FECHADO, FECHADO_PARCIAL, DISPONIVEL, PAUSA,
			// CONSULTA_DISPONIVEL), giving est37, est38, est39, est40 and est150. All five are
			// attached to tecla[26].
			EstadoMacroOperacao est37 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00, "044"));
			CSIDebug.println("Recuperei est37");
			EstadoMacroOperacao est38 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00_1, "044"));
			CSIDebug.println("Recuperei est38");
			EstadoMacroOperacao est39 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV01, "044"));
			CSIDebug.println("Recuperei est39");
			EstadoMacroOperacao est40 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV02, "044"));
			CSIDebug.println("Recuperei est40");
			EstadoMacroOperacao est150 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV07, "044"));
			CSIDebug.println("Recuperei est150");
			EstadoMacroOperacao est41 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				 new ChaveEstadoMacroOperacao(estPDV10, "013"));
			CSIDebug.println("Recuperei est41");
			EstadoMacroOperacao est43 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV03, "113"));
			CSIDebug.println("Recuperei est43");
			EstadoMacroOperacao est45 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "047"));
			CSIDebug.println("Recuperei est44");
			EstadoMacroOperacao est46 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "112"));
			CSIDebug.println("Recuperei est46");
			EstadoMacroOperacao est47 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV03, "050"));
			CSIDebug.println("Recuperei est47");
			// The CANCELAMENTO_QUALQUER_ITEM records use codes "051", "011" and "118". They are
			// attached to tecla[1], tecla[5] and tecla[0], the same keys that carry VENDA or other
			// records.
			EstadoMacroOperacao est48 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV11, "051"));
			CSIDebug.println("Recuperei est48");
			EstadoMacroOperacao est49 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV11, "011"));
			CSIDebug.println("Recuperei est49");
			EstadoMacroOperacao est50 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV11, "118"));
			CSIDebug.println("Recuperei est50");
			// Code "053" is fetched for FECHADO, FECHADO_PARCIAL and DISPONIVEL. All three go to
			// tecla[29].
			EstadoMacroOperacao est51 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00, "053"));
			CSIDebug.println("Recuperei est51");
			EstadoMacroOperacao est52 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00_1, "053"));
			CSIDebug.println("Recuperei est52");
			EstadoMacroOperacao est53 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV01, "053"));
			CSIDebug.println("Recuperei est53");
			EstadoMacroOperacao est55 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV01, "056"));
			CSIDebug.println("Recuperei est55");
			EstadoMacroOperacao est56 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV02, "057"));
			CSIDebug.println("Recuperei est56");
			EstadoMacroOperacao est58 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00, "043"));
			CSIDebug.println("Recuperei est58");
			EstadoMacroOperacao est59 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00_1, "043"));
			CSIDebug.println("Recuperei est59");
			EstadoMacroOperacao est66 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00_1, "030"));
			CSIDebug.println("Recuperei est66");
			EstadoMacroOperacao est67 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00, "030"));
			CSIDebug.println("Recuperei est67");
			EstadoMacroOperacao est72 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "067"));
			CSIDebug.println("Recuperei est72");
			EstadoMacroOperacao est73 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "070"));
			CSIDebug.println("Recuperei est73");
			EstadoMacroOperacao est95 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "077"));
			CSIDebug.println("Recuperei est95");
			// Code "078" is fetched for both consultation states (est96, est97). Both go to
			// tecla[5].
			EstadoMacroOperacao est96 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV07, "078"));
			CSIDebug.println("Recuperei est96");
			EstadoMacroOperacao est97 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV08, "078"));
			CSIDebug.println("Recuperei est97");
			EstadoMacroOperacao est98 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "079"));
			CSIDebug.println("Recuperei est98");
			EstadoMacroOperacao est99 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00, "080"));
			CSIDebug.println("Recuperei est99");
			EstadoMacroOperacao est100 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00_1, "081"));
			CSIDebug.println("Recuperei est100");
			EstadoMacroOperacao est108 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "088"));
			CSIDebug.println("Recuperei est108");
			EstadoMacroOperacao est109 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "089"));
			CSIDebug.println("Recuperei est109");
			EstadoMacroOperacao est110 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "090"));
			CSIDebug.println("Recuperei est110");
			EstadoMacroOperacao est111 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "091"));
			CSIDebug.println("Recuperei est111");
			EstadoMacroOperacao est112 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "092"));
			CSIDebug.println("Recuperei est112");
			EstadoMacroOperacao est113 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "093"));
			CSIDebug.println("Recuperei est113");
			EstadoMacroOperacao est114 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "094"));
			CSIDebug.println("Recuperei est114");
			EstadoMacroOperacao est136 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "104"));
			CSIDebug.println("Recuperei est136");
			EstadoMacroOperacao est137 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "105"));
			CSIDebug.println("Recuperei est137");
			EstadoMacroOperacao est138 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "106"));
			CSIDebug.println("Recuperei est138");
			EstadoMacroOperacao est139 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "107"));
			CSIDebug.println("Recuperei est139");
			EstadoMacroOperacao est144 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV01, "109"));
			CSIDebug.println("Recuperei est144");
			EstadoMacroOperacao est145 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV01, "114"));
			CSIDebug.println("Recuperei est145");
			// The FECHADO_PARCIAL record with "116" is attached to tecla[8] near the start of the
			// association block.
			EstadoMacroOperacao est146 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00_1, "116"));
			CSIDebug.println("Recuperei est146");
			// Code "117" is fetched for FECHADO_PARCIAL and DISPONIVEL. Both records go to
			// tecla[65], the highest index used.
			EstadoMacroOperacao est147 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00_1, "117"));
			CSIDebug.println("Recuperei est147");
			EstadoMacroOperacao est148 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV01, "117"));
			CSIDebug.println("Recuperei est148");
			EstadoMacroOperacao est149 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV01, "119"));
			CSIDebug.println("Recuperei est149");
			// incluiFluxoEstado adds one macro-operation record to a key's flow. A key can receive
			// several records, and the same record can be added to more than one key; est1, est4,
			// est5, est36 and est46 each go to two keys.
			CSIDebug.println("Associando os estadosMacroOperacoes as teclas");
			// tecla[0] ends up with six records from different states: FECHADO "001", DISPONIVEL
			// "110", VENDA "111", CONSULTA_DISPONIVEL "032", CONSULTA_VENDA "037" and
			// CANCELAMENTO_QUALQUER_ITEM "118".
			tecla[0].incluiFluxoEstado(est1);
			tecla[8].incluiFluxoEstado(est146);
			tecla[0].incluiFluxoEstado(est3);
			tecla[0].incluiFluxoEstado(est4);
			tecla[4].incluiFluxoEstado(est4);
            tecla[2].incluiFluxoEstado(est5);
            tecla[21].incluiFluxoEstado(est5);
			tecla[2].incluiFluxoEstado(est6);
			tecla[3].incluiFluxoEstado(est7);
			tecla[6].incluiFluxoEstado(est9);
			tecla[7].incluiFluxoEstado(est10);
			tecla[7].incluiFluxoEstado(est149);
			tecla[5].incluiFluxoEstado(est11);
			// tecla[1] collects seven records: VENDA "012", SUBTOTAL "013", RECEBIMENTO "018",
			// CONSULTA_DISPONIVEL "035", CONSULTA_VENDA "036", SUBTOTAL_PEDIDOS "013" and
			// CANCELAMENTO_QUALQUER_ITEM "051".
			tecla[1].incluiFluxoEstado(est12);
			tecla[1].incluiFluxoEstado(est13);
			tecla[10].incluiFluxoEstado(est14);
			tecla[11].incluiFluxoEstado(est15);
			tecla[12].incluiFluxoEstado(est16);
			tecla[13].incluiFluxoEstado(est17);
			tecla[1].incluiFluxoEstado(est18);
			tecla[14].incluiFluxoEstado(est19);
			tecla[15].incluiFluxoEstado(est20);
			tecla[16].incluiFluxoEstado(est21);
			tecla[17].incluiFluxoEstado(est22);
			tecla[0].incluiFluxoEstado(est23);
			tecla[19].incluiFluxoEstado(est24);
			tecla[18].incluiFluxoEstado(est25);
			tecla[18].incluiFluxoEstado(est26);
			tecla[0].incluiFluxoEstado(est27);
			tecla[1].incluiFluxoEstado(est28);
			tecla[1].incluiFluxoEstado(est29);
			tecla[20].incluiFluxoEstado(est30);
			// tecla[22] gets RECEBIMENTO "039" and DISPONIVEL "109", so one key serves two
			// different states.
			tecla[22].incluiFluxoEstado(est31);
			tecla[22].incluiFluxoEstado(est144);
			tecla[23].incluiFluxoEstado(est32);
			tecla[24].incluiFluxoEstado(est33);
			// est36, the RESGATE_PEDIDO record with "045", goes to the same two keys as est5, the
			// VENDA record with the same code.
			tecla[21].incluiFluxoEstado(est36);
			tecla[2].incluiFluxoEstado(est36);
			// These five calls attach every "044" record to tecla[26], so that key is defined for
			// each of the five states.
			tecla[26].incluiFluxoEstado(est37);
			tecla[26].incluiFluxoEstado(est38);
			tecla[26].incluiFluxoEstado(est39);
			tecla[26].incluiFluxoEstado(est40);
			tecla[26].incluiFluxoEstado(est150);
			tecla[1].incluiFluxoEstado(est41);
			tecla[27].incluiFluxoEstado(est43);
			// est46, RECEBIMENTO with "112", is added here to tecla[19] and again later to
			// tecla[28].
			tecla[19].incluiFluxoEstado(est46);
			tecla[28].incluiFluxoEstado(est47);
			tecla[1].incluiFluxoEstado(est48);
			tecla[5].incluiFluxoEstado(est49);
			tecla[0].incluiFluxoEstado(est50);
			tecla[29].incluiFluxoEstado(est51);
			tecla[29].incluiFluxoEstado(est52);
			tecla[29].incluiFluxoEstado(est53);
			tecla[31].incluiFluxoEstado(est55);
			tecla[31].incluiFluxoEstado(est56);
			tecla[24].incluiFluxoEstado(est58);
			tecla[24].incluiFluxoEstado(est59);
			tecla[20].incluiFluxoEstado(est66);
			tecla[20].incluiFluxoEstado(est67);
			tecla[39].incluiFluxoEstado(est72);
			tecla[40].incluiFluxoEstado(est73);
			// est1 is added a second time, to tecla[43], so FECHADO "001" is reachable from
			// tecla[0] and tecla[43].
			tecla[43].incluiFluxoEstado(est1);
			tecla[17].incluiFluxoEstado(est95);
			tecla[5].incluiFluxoEstado(est96);
			tecla[5].incluiFluxoEstado(est97);
			tecla[44].incluiFluxoEstado(est98);
			tecla[45].incluiFluxoEstado(est99);
			tecla[45].incluiFluxoEstado(est100);
			// Positions 50 to 55 each get exactly one RECEBIMENTO record, with codes "089" to
			// "094" in order. Positions 60 to 63 follow the same pattern with "104" to "107".
			tecla[50].incluiFluxoEstado(est109); 
			tecla[51].incluiFluxoEstado(est110);
			tecla[52].incluiFluxoEstado(est111);
			tecla[53].incluiFluxoEstado(est112);
			tecla[54].incluiFluxoEstado(est113);
			tecla[55].incluiFluxoEstado(est114);
			tecla[28].incluiFluxoEstado(est46);
			tecla[60].incluiFluxoEstado(est136);
			tecla[61].incluiFluxoEstado(est137);
			tecla[62].incluiFluxoEstado(est138);
			tecla[63].incluiFluxoEstado(est139);
			// tecla[64] takes DISPONIVEL "114".
			tecla[64].incluiFluxoEstado(est145);
			tecla[65].incluiFluxoEstado(est147);
			tecla[65].incluiFluxoEstado(est148);
			CSIDebug.println("Ïncluindo as teclas no banco");
			// Every array entry is written, including positions that got no record above (such as
			// 9, 25 and 30 to 38). Those are saved with whatever flow criarTeclas gave them.
			for (int i = 0; i < tecla.length; i++) {
				CSIDebug.println("Tecla índice " + i);
				// Update the key if it already exists, otherwise insert it
				try {
					// Trying the update first makes repeated installations overwrite keys already
					// stored. Only when the registry reports the key missing does the code fall
					// back to an insert.
					cadTeclas.atualiza(tecla[i]);
					// The log line casts to TeclaPressionada to get the key string, so every
					// element must be of that type. Otherwise a ClassCastException is thrown after
					// the write has already been sent.
					CSIDebug.println("Atualizei a tecla" + ( (TeclaPressionada) tecla[i]).
						getChaveString());
				}
				catch (ExcecaoObjetoInexistente inexistente) {
					// A failure in this insert is not caught here. It leaves the loop and reaches
					// the outer handler when it is an ExcecaoP2k.
					cadTeclas.inclui(tecla[i]);
					CSIDebug.println("Inclui a tecla " +
									   ( (TeclaPressionada) tecla[i]).getChaveString());
				}
			}
			// Reached only when every lookup and every key write returned normally.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		}
		catch (ExcecaoP2k e) {
			// The ExcecaoP2k stack trace goes to standard error, and the Error thrown next carries
			// only a fixed message.
			e.printStackTrace();
			// Error is unchecked, so it passes through callers that catch ExcecaoErroCAD or
			// Exception. The commit above has not run when this line executes.
			throw new Error("Erro na inicialização do fluxo de estados");
		}
		// Printed only when the whole try block completed and the transaction was committed.
		CSIDebug.println("Instalei teclas com sucesso !!!");

	}

}
