package com.fensaro.services.installComponent.vb;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class InstaladorBaseOperacoesPDVVB extends InstaladorBaseOperacoesPDV{

	 /**
	  * Instala ou Reinstala as teclas no P2k.<br>
	  * @throws ExcecaoErroCAD
	  */
	 public void instalarTeclas() throws ExcecaoErroCAD
	 {
		  CSIDebug.println("Instalando teclas do PDV...");

		  // The keys are created before the try. A failure here is not turned into the Error
		  // thrown below, and it happens before any transaction begins.
		  Tecla tecla[] = criarTeclas();
		  try {
			   CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
			   CadastroTecla cadTeclas = getConcentrador().getCadastroTecla();

			   // Every lookup, update and insert below runs between this call and
			   // commitTransaction.
			   getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
		 
			   EstadoPDV estadoFechado				= new EstadoPDV("FECHADO",MensagensPDV.getDescricao("PDV18"),												"");
			   // The variable is named estadoAberto, but the state it builds is "FECHADO_PARCIAL".
			   // Lookups using estadoAberto use this state.
			   EstadoPDV estadoAberto				= new EstadoPDV("FECHADO_PARCIAL",MensagensPDV.getDescricao("PDV17"),										"");
			   EstadoPDV estadoDisponivel			= new EstadoPDV("DISPONIVEL",MensagensPDV.getDescricao("PDV16"),												"");
			   EstadoPDV estadoPausa				= new EstadoPDV("PAUSA",MensagensPDV.getDescricao("PDV33"),														"");
			   EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL",	MensagensPDV.getDescricao("ENOP66"),	"ZZZZZZZZZZZZZZ");
			   EstadoPDV estadoConsultaDaVenda		= new EstadoPDV("CONSULTA_VENDA",			MensagensPDV.getDescricao("ENOP66"),	"ZZZZZZZZZZZZZZ");
			   EstadoPDV estadoVenda				= new EstadoPDV("VENDA",					MensagensPDV.getDescricao("PDV07"),		"ZZZZZZZZZZZZZZ");
			   EstadoPDV estadoSubTotal				= new EstadoPDV("SUBTOTAL",					MensagensPDV.getDescricao("SUB01"),		"");
			   EstadoPDV estadoRecebimento			= new EstadoPDV("RECEBIMENTO",				MensagensPDV.getDescricao("ENOP08"),	"");
			   EstadoPDV estadoCancelamentoQualquerItem = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");
			   EstadoPDV estadoResgateVenda			= new EstadoPDV("RESGATE_VENDA", "", "");
			   new EstadoPDV("SUBTOTAL_PEDIDOS", MensagensPDV.getDescricao("SUB01"), "");		
			   new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO", MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");
			   EstadoPDV estadoRecebCreditoDigital	= new EstadoPDV("RECEB_CREDITO_DIGITAL", MensagensPDV.getDescricao("ENOP08"), "");
			   
			   
			   CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
			   // Each lookup key pairs a PDV state with an operation code. The same code can
			   // return different entries under different states. For example, "4056" is fetched
			   // three times, under DISPONIVEL, FECHADO_PARCIAL and FECHADO (est30, est66, est67).
			   EstadoMacroOperacao est1  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado				, "4000"));
			   CSIDebug.println("Recuperei est1");
			   EstadoMacroOperacao est2  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto				, "4001"));
			   CSIDebug.println("Recuperei est2");
			   EstadoMacroOperacao est9  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel			, "4002"));
			   CSIDebug.println("Recuperei est9");
			   EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto				, "4003"));
			   CSIDebug.println("Recuperei est10");
			   EstadoMacroOperacao est3  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel			, "4004"));
			   CSIDebug.println("Recuperei est3");
			   EstadoMacroOperacao est4  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda					, "4005"));
			   CSIDebug.println("Recuperei est4");
			   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda					, "4006"));
			   CSIDebug.println("Recuperei est22");
			   EstadoMacroOperacao est11 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda					, "4007"));
			   CSIDebug.println("Recuperei est11");
			   EstadoMacroOperacao est5  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda					, "4008"));
			   CSIDebug.println("Recuperei est5");
			   EstadoMacroOperacao est6  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal				, "4009"));
			   CSIDebug.println("Recuperei est6");
			   EstadoMacroOperacao est12 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda					, "4010"));
			   CSIDebug.println("Recuperei est12");
			   
			   EstadoMacroOperacao estResg1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel			, "4069"));
			   CSIDebug.println("Recuperei estResg1");
			   // RESGATE_VENDA is built with empty description and complement, unlike the other
			   // states. Only its identifier takes part in the lookups for codes 4070 and 4071.
			   EstadoMacroOperacao estResg2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgateVenda     	, "4070"));
			   CSIDebug.println("Recuperei estResg2");
			   EstadoMacroOperacao estResg3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgateVenda     	, "4071"));
			   CSIDebug.println("Recuperei estResg3");
			   
			   EstadoMacroOperacao est13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal				, "4011"));
			   CSIDebug.println("Recuperei est13");
			   EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento			, "4012"));
			   CSIDebug.println("Recuperei est18");
			   EstadoMacroOperacao est95 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento			, "4016"));
			   CSIDebug.println("Recuperei est95");
			   EstadoMacroOperacao est7  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento			, "4013"));
			   CSIDebug.println("Recuperei est7");
			   EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento			, "4014"));
			   CSIDebug.println("Recuperei est14");
			   EstadoMacroOperacao est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento			, "4015"));
			   CSIDebug.println("Recuperei est15");
			   EstadoMacroOperacao est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento			, "4021"));
			   CSIDebug.println("Recuperei est31");
			   EstadoMacroOperacao est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento			, "4022"));
			   CSIDebug.println("Recuperei est32");
			   EstadoMacroOperacao est34 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento			, "4017"));
			   CSIDebug.println("Recuperei est34");
			   EstadoMacroOperacao est109 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento			, "4023"));
			   CSIDebug.println("Recuperei est109");
			   EstadoMacroOperacao est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento			, "4093"));
			   CSIDebug.println("Recuperei est20");
			   EstadoMacroOperacao est16 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento			, "4067"));
			   CSIDebug.println("Recuperei est16");
			   EstadoMacroOperacao est17 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento			, "4020"));
			   CSIDebug.println("Recuperei est17");
			   EstadoMacroOperacao est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel     		, "4056"));
			   CSIDebug.println("Recuperei est30");
			   EstadoMacroOperacao est66 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto      			, "4056"));
			   CSIDebug.println("Recuperei est66");
			   EstadoMacroOperacao est67 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado				, "4056"));
			   CSIDebug.println("Recuperei est67");
			   EstadoMacroOperacao est51 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado				, "4057"));
			   CSIDebug.println("Recuperei est51");
			   EstadoMacroOperacao est52 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto				, "4057"));
			   CSIDebug.println("Recuperei est52");
			   EstadoMacroOperacao est53 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel     		, "4057"));
			   CSIDebug.println("Recuperei est53");
			   EstadoMacroOperacao est33 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel			, "4058"));
			   CSIDebug.println("Recuperei est33");
			   EstadoMacroOperacao est59 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto				, "4058"));
			   CSIDebug.println("Recuperei est59");
			   EstadoMacroOperacao est58 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado				, "4058"));
			   CSIDebug.println("Recuperei est58");
			   EstadoMacroOperacao est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado				, "4059"));
			   CSIDebug.println("Recuperei est37");
			   EstadoMacroOperacao est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto				, "4059"));
			   CSIDebug.println("Recuperei est38");
			   EstadoMacroOperacao est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel			, "4059"));
			   CSIDebug.println("Recuperei est39");
			   EstadoMacroOperacao est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa					, "4059"));
			   CSIDebug.println("Recuperei est40");
			   EstadoMacroOperacao est154 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel	, "4059"));
			   CSIDebug.println("Recuperei est154");
			 
		   
			   EstadoMacroOperacao est54 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4040"));
			   CSIDebug.println("Recuperei est54");
			   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "4041"));
			   CSIDebug.println("Recuperei est43");
			   EstadoMacroOperacao est44 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4042"));
			   CSIDebug.println("Recuperei est44");
			   EstadoMacroOperacao est47 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "4043"));
			   CSIDebug.println("Recuperei est47");
			   EstadoMacroOperacao est48 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "4044"));
			   CSIDebug.println("Recuperei est48");
			   // Code "4007" is also used under VENDA for est11. Here it is fetched under
			   // CANCELAMENTO_QUALQUER_ITEM, which gives a separate entry, est49.
			   EstadoMacroOperacao est49 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "4007"));
			   CSIDebug.println("Recuperei est49");
			   EstadoMacroOperacao est50 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "4045"));
			   CSIDebug.println("Recuperei est50");
			   EstadoMacroOperacao est45 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4046"));
			   CSIDebug.println("Recuperei est45");
			   EstadoMacroOperacao est46 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4047"));
			   CSIDebug.println("Recuperei est46");
			   
			   EstadoMacroOperacao est23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel	, "4049"));
			   CSIDebug.println("Recuperei est23");
			   EstadoMacroOperacao est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel			, "4048"));
			   CSIDebug.println("Recuperei est25");
			   EstadoMacroOperacao est26 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda					, "4048"));
			   CSIDebug.println("Recuperei est26");
			   EstadoMacroOperacao est27 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda		, "4051"));
			   CSIDebug.println("Recuperei est27");
			   EstadoMacroOperacao est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel	, "4050"));
			   CSIDebug.println("Recuperei est28");
			   EstadoMacroOperacao est29 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda		, "4052"));
			   CSIDebug.println("Recuperei est29");
			   EstadoMacroOperacao est96 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel	, "4053"));
			   CSIDebug.println("Recuperei est96");
			   EstadoMacroOperacao est97 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda		, "4053"));
			   CSIDebug.println("Recuperei est97");
			   EstadoMacroOperacao est65 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel			, "4054"));
			   CSIDebug.println("Recuperei est65");
			   EstadoMacroOperacao est71 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda					, "4027"));
			   CSIDebug.println("Recuperei est71");
			   EstadoMacroOperacao est70 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel			, "4055"));
			   CSIDebug.println("Recuperei est70");
			   
			   EstadoMacroOperacao est55 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4060"));
			   CSIDebug.println("Recuperei est55");
			   EstadoMacroOperacao est56 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "4061"));
			   CSIDebug.println("Recuperei est56");
			   EstadoMacroOperacao est99 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "4062"));
			   CSIDebug.println("Recuperei est99");
			   EstadoMacroOperacao est100 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "4063"));
			   CSIDebug.println("Recuperei est100");
			   
			   EstadoMacroOperacao est144 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4064"));
			   CSIDebug.println("Recuperei est144");
			   
			   EstadoMacroOperacao est147 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "4065"));
			   CSIDebug.println("Recuperei est147");
			   EstadoMacroOperacao est148 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4065"));
			   CSIDebug.println("Recuperei est148");
			   
			   EstadoMacroOperacao est149 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "4066"));
			   CSIDebug.println("Recuperei est149");
			   
			   EstadoMacroOperacao est150 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "4068"));
               CSIDebug.println("Recuperei est150");
			   
			   EstadoMacroOperacao est153 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4018"));
			   CSIDebug.println("Recuperei est153");
			   
			   // From here on, the RECEB_CREDITO_DIGITAL lookups reuse the receipt codes already
			   // fetched under RECEBIMENTO (4016, 4013, 4014, 4015, 4021, 4022, 4023, 4067, 4093,
			   // 4017, 4018, 4020, 4012). Each receipt code therefore has one entry per receipt
			   // state.
			   EstadoMacroOperacao est155 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4030"));
			   CSIDebug.println("Recuperei est155");
			   
			   EstadoMacroOperacao est156 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4016"));
			   CSIDebug.println("Recuperei est156");
			   
			   EstadoMacroOperacao est157 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4013"));
			   CSIDebug.println("Recuperei est157");
			   
			   EstadoMacroOperacao est158 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4014"));
			   CSIDebug.println("Recuperei est158");
			   
			   EstadoMacroOperacao est159 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4015"));
			   CSIDebug.println("Recuperei est159");
			   
			   EstadoMacroOperacao est160 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4021"));
			   CSIDebug.println("Recuperei est160");
			   
			   EstadoMacroOperacao est161 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4022"));			   
			   CSIDebug.println("Recuperei est161");
			   
			   EstadoMacroOperacao est162 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4023"));
				CSIDebug.println("Recuperei est162");
			   
			   EstadoMacroOperacao est163 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4067"));
			   CSIDebug.println("Recuperei est163");
			   
			   EstadoMacroOperacao est164 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4093"));			   
			   CSIDebug.println("Recuperei est164");
			   
			   EstadoMacroOperacao est165 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4017"));			   
			   CSIDebug.println("Recuperei est165");
			   
			   EstadoMacroOperacao est166 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4018"));
			   CSIDebug.println("Recuperei est166");
			   
			   EstadoMacroOperacao est168 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4020"));			   
			   CSIDebug.println("Recuperei est168");
			   
			   // Unlike every other code in this method, "122" is not in the 40xx range. It is
			   // fetched under DISPONIVEL and attached only to key 43.
			   EstadoMacroOperacao est169 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "122"));			   
			   CSIDebug.println("Recuperei est169");
			   
			   EstadoMacroOperacao est170 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4012"));			   
			   CSIDebug.println("Recuperei est170");
				
			   CSIDebug.println("Associando os estadosMacroOperacoes as teclas");
		       // The indexes used below go up to 44, so criarTeclas must return at least 45 keys.
		       // A shorter array throws ArrayIndexOutOfBoundsException, which the ExcecaoP2k
		       // handler does not catch, and the transaction is then left uncommitted.
		       tecla[0].incluiFluxoEstado(est1);

			   tecla[8].incluiFluxoEstado(est2);
   
			   tecla[6].incluiFluxoEstado(est9);
   
			   tecla[7].incluiFluxoEstado(est10);
   
			   tecla[0].incluiFluxoEstado(est3);

		       tecla[0].incluiFluxoEstado(est4);
			   // The same EstadoMacroOperacao object, est4, is added to keys 0 and 4.
			   tecla[4].incluiFluxoEstado(est4);
   
			   tecla[2].incluiFluxoEstado(est5);
			   tecla[21].incluiFluxoEstado(est5);
			   tecla[2].incluiFluxoEstado(est6);
   
			   tecla[5].incluiFluxoEstado(est11);
   
			   tecla[1].incluiFluxoEstado(est12);
			   tecla[1].incluiFluxoEstado(est13);
   
			   tecla[42].incluiFluxoEstado(estResg1);
			   tecla[0].incluiFluxoEstado(estResg2);
			   tecla[1].incluiFluxoEstado(estResg3);
			   
			   // Aplicações sem crédito digital
			   tecla[27].incluiFluxoEstado(est44);
			   
			   // Key 17 gets the "4016" entry for both receipt states. This lets it act whether or
			   // not the sale is in the digital credit receipt state.
			   tecla[17].incluiFluxoEstado(est95);
			   
			   tecla[17].incluiFluxoEstado(est156);
			   
			   tecla[1].incluiFluxoEstado(est18);
			   tecla[3].incluiFluxoEstado(est7);
			   tecla[10].incluiFluxoEstado(est14);
			   tecla[11].incluiFluxoEstado(est15);
			   tecla[22].incluiFluxoEstado(est31);
			   tecla[23].incluiFluxoEstado(est32);
			   tecla[25].incluiFluxoEstado(est109);
			   tecla[12].incluiFluxoEstado(est16);
			   tecla[13].incluiFluxoEstado(est34);
			   tecla[38].incluiFluxoEstado(est20);
			   tecla[41].incluiFluxoEstado(est17);
			   
			   // Aplicações com crédito digital
			   tecla[3].incluiFluxoEstado(est157);
			   // Each key here gets the RECEB_CREDITO_DIGITAL entry for the same code it received
			   // under RECEBIMENTO above. For example, key 10 gets est14 and est158, both for code
			   // "4014". Adding a receipt key usually means adding both entries.
			   tecla[10].incluiFluxoEstado(est158);
			   tecla[11].incluiFluxoEstado(est159);
			   tecla[22].incluiFluxoEstado(est160);
			   tecla[23].incluiFluxoEstado(est161);
			   tecla[25].incluiFluxoEstado(est162);
			   tecla[12].incluiFluxoEstado(est163);
			   tecla[13].incluiFluxoEstado(est165);
			   tecla[38].incluiFluxoEstado(est164);
			   tecla[41].incluiFluxoEstado(est168);
			   
			   // Key 30 gets only est54, code "4040" under DISPONIVEL. The lookups for "4041" and
			   // "4006" keep no result and attach nothing.
			   tecla[30].incluiFluxoEstado(est54);

			   tecla[20].incluiFluxoEstado(est30);
			   tecla[20].incluiFluxoEstado(est66);
			   tecla[20].incluiFluxoEstado(est67);

			   tecla[29].incluiFluxoEstado(est51);
			   tecla[29].incluiFluxoEstado(est52);
			   tecla[29].incluiFluxoEstado(est53);
			   
			   tecla[32].incluiFluxoEstado(est33);
			   tecla[32].incluiFluxoEstado(est58);
			   tecla[32].incluiFluxoEstado(est59);

			   // Key 35 gets code "4059" under all five states looked up for it: FECHADO,
			   // FECHADO_PARCIAL, DISPONIVEL, PAUSA and CONSULTA_DISPONIVEL.
			   tecla[35].incluiFluxoEstado(est37);
			   tecla[35].incluiFluxoEstado(est38);
			   tecla[35].incluiFluxoEstado(est39);
			   tecla[35].incluiFluxoEstado(est40);
			   tecla[35].incluiFluxoEstado(est154);
			   
			   tecla[19].incluiFluxoEstado(est45);
			   tecla[19].incluiFluxoEstado(est46);
			   tecla[19].incluiFluxoEstado(est47);

			   // Keys 19 and 28 share the same three state objects. See the link note in the
			   // saving loop below.
			   tecla[28].incluiFluxoEstado(est45);
			   tecla[28].incluiFluxoEstado(est46);
			   tecla[28].incluiFluxoEstado(est47);
			   
			   tecla[1].incluiFluxoEstado(est48);  
			   tecla[5].incluiFluxoEstado(est49);
			   tecla[0].incluiFluxoEstado(est50);
			   
			   tecla[0].incluiFluxoEstado(est23);
			   
			   tecla[18].incluiFluxoEstado(est25);
			   tecla[18].incluiFluxoEstado(est26);
			   
			   
			   tecla[0].incluiFluxoEstado(est27);
			   
			   tecla[1].incluiFluxoEstado(est28);
			   tecla[1].incluiFluxoEstado(est29);
			   
			   tecla[5].incluiFluxoEstado(est96);
			   tecla[5].incluiFluxoEstado(est97);
			   
			   tecla[3].incluiFluxoEstado(est65);
			   tecla[34].incluiFluxoEstado(est70);
			   
			   
			   tecla[31].incluiFluxoEstado(est55);
			   tecla[31].incluiFluxoEstado(est56);
			   
			   tecla[37].incluiFluxoEstado(est99);
			   tecla[37].incluiFluxoEstado(est100);
			   
			   tecla[22].incluiFluxoEstado(est144);
			   
			   tecla[39].incluiFluxoEstado(est147);
			   tecla[39].incluiFluxoEstado(est148);
			   
			   tecla[40].incluiFluxoEstado(est149);
			   
			   tecla[40].incluiFluxoEstado(est150);
			   
			   tecla[5].incluiFluxoEstado(est153);
			   
			   // Key 5 also gets code "4018" under both receipt states, est153 and est166.
			   tecla[5].incluiFluxoEstado(est166);
			   
			   tecla[43].incluiFluxoEstado(est169);
			   
			   tecla[1].incluiFluxoEstado(est170);
			   
			   // Aplicações com crédito digital
			   tecla[19].incluiFluxoEstado(est155);
			   tecla[28].incluiFluxoEstado(est155);
			   
			   tecla[44].incluiFluxoEstado(est71);
						
			   CSIDebug.println("Incluindo as teclas no banco");
			   ConjuntoEstadoMacroOperacao estadosMacro;
			   EstadoMacroOperacao estadoMacro;
			   ConjuntoEstadoMacroOperacao estMacTemp = null;
			   //Para cada uma das teclas
			   for(int i=0; i<tecla.length;i++)
			   {
					CSIDebug.println("Tecla índice "+i);
					// The key's flow set is first copied into a separate set. The loop below then
					// removes and re-adds entries in the key's own set, so it must not walk that
					// same set while changing it.
					estadosMacro = tecla[i].getFluxoEstado();
					estMacTemp = new ConjuntoEstadoMacroOperacao();
					Enumeration enumeration = estadosMacro.elementos();
					
					//Associa a tecla o estado macro operação correspondente
					while(enumeration.hasMoreElements())
					{
						 estadoMacro = (EstadoMacroOperacao)(enumeration.nextElement());
						 // This link is set on the shared EstadoMacroOperacao object, not on a
						 // copy. Objects added to two keys (est45, est46, est47 on keys 19 and 28,
						 // and est155 on the same two) end up linked to whichever key this loop
						 // processes last.
						 estadoMacro.setLinkTecla(tecla[i]);
						 estMacTemp.inclui(estadoMacro);
                     }
					 
					 Enumeration enumeration1 = estMacTemp.elementos();
					 //Associa o estado macro operação a tecla correspondente
					 while(enumeration1.hasMoreElements())
					 {
						 estadoMacro = (EstadoMacroOperacao)(enumeration1.nextElement());
						 // Removing by key and then adding again replaces the stored entry for
						 // that ChaveEstadoMacroOperacao. The key's set then holds the instance
						 // that carries the link set above.
						 tecla[i].excluiFluxoEstado(estadoMacro.getChaveEstadoMacroOperacao());
						 tecla[i].incluiFluxoEstado(estadoMacro);
					 }
					 // Trying an update first and falling back to an insert lets this method both
					 // install and reinstall. Running it again over an existing base updates the
					 // keys instead of failing on duplicates.
					 try{
						//Tenta atualizar a tecla no banco
						//Se ela não existir inclui o objeto
			   			cadTeclas.atualiza(tecla[i]);
						CSIDebug.println("Atualizei a tecla" + ((TeclaPressionada) tecla[i]).getChaveString());
			   		}catch(ExcecaoObjetoInexistente o){
					   cadTeclas.inclui(tecla[i]);
					   CSIDebug.println("Inclui a tecla " + ((TeclaPressionada) tecla[i]).getChaveString());
					} 
			   }
			   // The commit runs only after every key has been updated or inserted. Any exception
			   // thrown before this point leaves it unreached.
			   getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		  }
		  catch(ExcecaoP2k p){
		       p.printStackTrace();
			   throw new Error("Erro na inicialização do fluxo de estados");
		  }
		  CSIDebug.println("Instalei teclas com sucesso !!!");
				
	 }	 

}
