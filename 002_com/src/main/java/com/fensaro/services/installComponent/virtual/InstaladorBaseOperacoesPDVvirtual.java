package com.fensaro.services.installComponent.virtual;

import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Installer of the operations base that builds the state transitions of the point of sale. Each
 * transition links a current state, a next state and a macro operation, with optional
 * accessibilities and an authorization flag. It reuses the base installer for every step except
 * the transition table, which it assembles itself.
 */
public class InstaladorBaseOperacoesPDVvirtual extends InstaladorBaseOperacoesPDV{

	/**
	 * Metodo que instala a base de operacoes do PDV.
	 * Ele eh responsavel pela chamada de outros instaladores
	 * Metodo da interface Publico
	 * @throws ExcecaoErroCAD
	 */
	public void instalarBase() throws ExcecaoErroCAD {
		CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");

		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");

		CSIDebug.println("	Vou instalar eventos de status...");
		// The order matters. This method reads states and macro operations through busca, so
		// instalarEstados and instalarMacroOperacoes must run before instalarEstadoMacroOperacoes.
		instalarEventosStatus();

		CSIDebug.println("	Instalando Estados");
		instalarEstados();

		CSIDebug.println("	Vou instalar as moedas ");
		instalarMoedas();

		CSIDebug.println("	instalando macro operacoes");
		// Macro operations must exist before the state macro operations that look them up by key.
		instalarMacroOperacoes();

		CSIDebug.println("	instalando estado macro operacoes");
		// Everything this method writes goes through a single transaction, committed at its end.
		instalarEstadoMacroOperacoes();

		CSIDebug.println("	Vou instalar teclas ");
		instalarTeclas();

	   CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");
	}



	/**
	 * Prepara as listas de estados macro operacoes e instala no banco de dados
	 * @throws ExcecaoErroCAD
	 */
	public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD {
		CSIDebug.println("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoes() ##INICIO##");
		try {
		   CadastroEstadosMacroOperacoes cadastroEstados = getConcentrador().getCadastroEstadosMacroOperacoes();
		   CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();

		   try {
			  EstadoMacroOperacao estado;
			  MacroOperacao macro = null;

			  EstadoMacroOperacao[] estMacro = null;

			  CSIDebug.println("PONTO1");
			  // Every lookup, update and insert in this method runs after this transaction is
			  // begun, and the commit near the end closes it. The argument 7 is passed as is.
			  getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

			  // States are found by their string keys. Those keys must already exist from
			  // instalarEstados, which is why instalarBase runs it before this method. A missing
			  // key or a record of another type makes the method fail.
			  EstadoPDV estadoFechado = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO"));

			  // The variable estadoAberto holds the state keyed "FECHADO_PARCIAL". Every entry
			  // below that uses estadoAberto refers to that key.
			  EstadoPDV estadoAberto        = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO_PARCIAL"));

			  EstadoPDV estadoDisponivel   = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL"));

			  EstadoPDV estadoPausa = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAUSA"));

			  EstadoPDV estadoVenda= (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("VENDA"));

			  EstadoPDV estadoSubTotal = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL"));

			  EstadoPDV estadoRecebimento = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO"));

			  EstadoPDV estadoConsultaDeDisponivel = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_DISPONIVEL"));

			  EstadoPDV estadoConsultaDaVenda = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_VENDA"));

			  EstadoPDV estadoResgatePedido = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_PEDIDO"));

			  EstadoPDV estadoSubTotalPedidos = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS"));

			  EstadoPDV estadoCancelamentoQualquerItem = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM"));

			  EstadoPDV estadoPreVendaAtiva = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PRE_VENDA_ATIVA"));

			  EstadoPDV estadoConsultaPreVendaAtiva = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_PRE_VENDA_ATIVA"));

			  EstadoPDV estadoSubTotalPedidosPreVendaAtiva = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA"));

			  EstadoPDV estadoCancelamentoQualquerItemPreVendaAtiva = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA"));

			  EstadoPDV estadoPagamentoConta = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA"));

			  EstadoPDV estadoPagamentoContaNegociada = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA_NEGOCIADA"));

			  EstadoPDV estadoTelevenda = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("TELEVENDA"));

			  EstadoPDV estadoRecebPagamentoConta = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA"));

			  EstadoPDV estadoRecebPagamentoContaNegoc = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA_NEGOCIADA"));

			  CSIDebug.println("PONTO2");
              // One limit instance is shared by the three accessibility objects below.
              CSIBigDecimal limite = new CSIBigDecimal("20000",2);
			  // These three objects are reused for every entry that needs authorization, so each
			  // such entry receives the same three codes with the same limit. A change to one of
			  // these objects affects all of those entries.
			  AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite("2", limite);
			  AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite("12", limite);
			  AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite("8", limite);

			  // The size must be exactly one more than the highest index filled below. The loop
			  // walks the full length, and every slot other than 104 is dereferenced. An unfilled
			  // slot throws, which aborts the install with the generic error. Adding an entry
			  // means growing this number and keeping the indexes contiguous.
			  estMacro = new EstadoMacroOperacao[163];
			  CSIDebug.println("PONTO2");

			  // Each macro operation is fetched by its three-digit key and cast to MacroOperacao.
			  // A key that was not installed by instalarMacroOperacoes, or one that does not hold
			  // a MacroOperacao, aborts the whole method. The lookup comes first, so the entry
			  // itself is never created in that case.
			  estMacro[0] = new EstadoMacroOperacao(estadoFechado,estadoAberto , (MacroOperacao)cadastroEventos.busca(new ChaveString("001")));
			  // The accessibilities are added to the entry's own list in the order acesso1,
			  // acesso2, acesso3. The same three calls are repeated for every entry that is marked
			  // to need authorization.
			  estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  // Entries that get the three accessibilities are also marked to need authorization.
			  // Entries 147 to 150 are the exception: they get the accessibilities but are
			  // explicitly set to false.
			  estMacro[0].setPrecisaAutorizar(true);

			  CSIDebug.println("PONTO3");
			  estMacro[1] = new EstadoMacroOperacao(estadoAberto,estadoDisponivel , (MacroOperacao)cadastroEventos.busca(new ChaveString("002")));
			  estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[1].setPrecisaAutorizar(true);




			  estMacro[2] = new EstadoMacroOperacao(estadoDisponivel,estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("003")));

			  estMacro[3] = new EstadoMacroOperacao(estadoVenda,estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("004")));
			  estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[3].setPrecisaAutorizar(true);

			  estMacro[4] = new EstadoMacroOperacao(estadoVenda,estadoSubTotal , (MacroOperacao)cadastroEventos.busca(new ChaveString("045")));

			  estMacro[5] = new EstadoMacroOperacao(estadoSubTotal,estadoRecebimento , (MacroOperacao)cadastroEventos.busca(new ChaveString("006")));

			  estMacro[6] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel , (MacroOperacao)cadastroEventos.busca(new ChaveString("007")));
			  estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[6].setPrecisaAutorizar(true);

			  estMacro[7] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel , (MacroOperacao)cadastroEventos.busca(new ChaveString("008")));

			  estMacro[8] = new EstadoMacroOperacao(estadoDisponivel,estadoAberto , (MacroOperacao)cadastroEventos.busca(new ChaveString("009")));
			  estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[8].setPrecisaAutorizar(true);


			  estMacro[9] = new EstadoMacroOperacao(estadoAberto, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("010")));
			  estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[9].setPrecisaAutorizar(true);

			  estMacro[10] = new EstadoMacroOperacao(estadoVenda,estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("011")));

			  estMacro[11] = new EstadoMacroOperacao(estadoVenda,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("012")));

			  estMacro[12] = new EstadoMacroOperacao(estadoSubTotal,estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("013")));

			  estMacro[13] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("014")));
			  estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[13].setPrecisaAutorizar(true);

			  estMacro[14] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("015")));
			  estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[14].setPrecisaAutorizar(true);

			  estMacro[15] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("016")));
			  estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[15].setPrecisaAutorizar(true);

			  estMacro[16] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("017")));
			  estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[16].setPrecisaAutorizar(true);

			  estMacro[17] = new EstadoMacroOperacao(estadoRecebimento,estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("018")));

			  estMacro[18] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("019")));

			  estMacro[19] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("020")));

			  estMacro[20] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("021")));

			  estMacro[21] = new EstadoMacroOperacao(estadoDisponivel,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("030")));
			  estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[21].setPrecisaAutorizar(true);


			  estMacro[22] = new EstadoMacroOperacao(estadoVenda,estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("031")));
			  estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[22].setPrecisaAutorizar(true);

			  estMacro[23] = new EstadoMacroOperacao(estadoConsultaDeDisponivel,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("032")));

			  estMacro[24] = new EstadoMacroOperacao(estadoVenda,estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("033")));
			  estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[24].setPrecisaAutorizar(true);

			  estMacro[25] = new EstadoMacroOperacao(estadoDisponivel,estadoConsultaDeDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("034")));

			  estMacro[26] = new EstadoMacroOperacao(estadoConsultaDaVenda,estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("037")));

			  // The same macro operation key is used from different source states. The entry is
			  // keyed by its current state, next state and macro together, so each pair becomes
			  // its own row.
			  estMacro[27] = new EstadoMacroOperacao(estadoVenda,estadoConsultaDaVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("034")));

			  estMacro[28] = new EstadoMacroOperacao(estadoConsultaDeDisponivel,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("035")));

			  estMacro[29] = new EstadoMacroOperacao(estadoConsultaDaVenda,estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("036")));

			  estMacro[30] = new EstadoMacroOperacao(estadoDisponivel,estadoResgatePedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("038")));

			  estMacro[31] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("039")));
			  estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[31].setPrecisaAutorizar(true);

			 estMacro[32] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("040")));
			 estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			 estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			 estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			 estMacro[32].setPrecisaAutorizar(true);

			  estMacro[33] = new EstadoMacroOperacao(estadoDisponivel,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("043")));

			  // This self-transition on the order-redemption state reuses key "038", which in
			  // entry 30 moves from the available state into this same state.
			  estMacro[34] = new EstadoMacroOperacao(estadoResgatePedido,estadoResgatePedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("038")));

			  estMacro[35] = new EstadoMacroOperacao(estadoResgatePedido,estadoSubTotalPedidos, (MacroOperacao)cadastroEventos.busca(new ChaveString("045")));

			  // Key "044" is registered as a self-transition in several states, so the operation
			  // is accepted in each of them without changing state. The groups for "033", "043",
			  // "053" and "999" below follow the same pattern.
			  estMacro[36] = new EstadoMacroOperacao(estadoFechado,estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("044")));
			  estMacro[37] = new EstadoMacroOperacao(estadoAberto,estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("044")));
			  estMacro[38] = new EstadoMacroOperacao(estadoDisponivel,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("044")));
			  estMacro[39] = new EstadoMacroOperacao(estadoVenda,estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("044")));

			  // The order subtotal goes back to sale and on to receipt with the same keys "013"
			  // and "006" that the ordinary subtotal uses in entries 12 and 5.
			  estMacro[40] = new EstadoMacroOperacao(estadoSubTotalPedidos,estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("013")));

			  estMacro[41] = new EstadoMacroOperacao(estadoSubTotalPedidos,estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("006")));

			  estMacro[42] = new EstadoMacroOperacao(estadoVenda,estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("046")));
			  estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[42].setPrecisaAutorizar(true);

			  estMacro[43] = new EstadoMacroOperacao(estadoFechado,estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("033")));
			  estMacro[44] = new EstadoMacroOperacao(estadoAberto,estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("033")));
			  estMacro[45] = new EstadoMacroOperacao(estadoDisponivel,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("033")));

			  estMacro[46] = new EstadoMacroOperacao(estadoRecebimento,estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("047")));
			  estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[46].setPrecisaAutorizar(true);

		       estMacro[47] = new EstadoMacroOperacao(estadoDisponivel,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("048")));
			   estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			   estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			   estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			   estMacro[47].setPrecisaAutorizar(true);

			   estMacro[48] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("049")));
			   estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			   estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			   estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			   estMacro[48].setPrecisaAutorizar(true);

			  // Operacoes de cancelamento de qualquer item
			  estMacro[49] = new EstadoMacroOperacao(estadoVenda,estadoCancelamentoQualquerItem , (MacroOperacao)cadastroEventos.busca(new ChaveString("050")));
			  estMacro[50] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem,estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("051")));

			  // A self-transition with key "011" keeps the cancellation state active. The same key
			  // is a self-transition in the sale state in entry 10.
			  estMacro[51] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoCancelamentoQualquerItem , (MacroOperacao)cadastroEventos.busca(new ChaveString("011")));

			  estMacro[52] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem,estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("052")));

				estMacro[53] = new EstadoMacroOperacao(estadoFechado,estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("053")));
				estMacro[54] = new EstadoMacroOperacao(estadoAberto,estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("053")));
				estMacro[55] = new EstadoMacroOperacao(estadoDisponivel,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("053")));

				estMacro[56] = new EstadoMacroOperacao(estadoAberto,estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("054")));

				estMacro[57] = new EstadoMacroOperacao(estadoDisponivel,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("055")));
				estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[57].setPrecisaAutorizar(true);

				// PAUSA - Modo de pausa do operador
				estMacro[58] = new EstadoMacroOperacao(estadoDisponivel,estadoPausa, (MacroOperacao)cadastroEventos.busca(new ChaveString("056")));
				estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[58].setPrecisaAutorizar(true);

				// FIM DE PAUSA
				estMacro[59] = new EstadoMacroOperacao(estadoPausa,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("057")));
				estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[59].setPrecisaAutorizar(true);

				estMacro[60] = new EstadoMacroOperacao(estadoVenda,estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("058")));
				estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[60].setPrecisaAutorizar(true);

				estMacro[61] = new EstadoMacroOperacao(estadoFechado,estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("043")));
				estMacro[62] = new EstadoMacroOperacao(estadoAberto ,estadoAberto , (MacroOperacao)cadastroEventos.busca(new ChaveString("043")));


				// Leaving order redemption for sale uses key "003", the same key that starts a
				// sale from the available state in entry 2. Here it also requires authorization.
				estMacro[63] = new EstadoMacroOperacao(estadoResgatePedido,estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("003")));
			    estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			    estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			    estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			    estMacro[63].setPrecisaAutorizar(true);

				estMacro[64] = new EstadoMacroOperacao(estadoVenda,estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("038")));

				estMacro[65] = new EstadoMacroOperacao(estadoAberto,estadoDisponivel , (MacroOperacao)cadastroEventos.busca(new ChaveString("059")));
				estMacro[66] = new EstadoMacroOperacao(estadoDisponivel, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("060")));
				estMacro[67] = new EstadoMacroOperacao(estadoAberto,estadoFechado , (MacroOperacao)cadastroEventos.busca(new ChaveString("061")));
				estMacro[68] = new EstadoMacroOperacao(estadoDisponivel,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("062")));
				estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[68].setPrecisaAutorizar(true);

				estMacro[69] = new EstadoMacroOperacao(estadoAberto,estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("030")));
				estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[69].setPrecisaAutorizar(true);

				estMacro[70] = new EstadoMacroOperacao(estadoFechado,estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("030")));
				estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[70].setPrecisaAutorizar(true);

				estMacro[71] = new EstadoMacroOperacao(estadoDisponivel,estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("063")));

				estMacro[72] = new EstadoMacroOperacao(estadoVenda,estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("065")));

				estMacro[73] = new EstadoMacroOperacao(estadoDisponivel,estadoDisponivel , (MacroOperacao)cadastroEventos.busca(new ChaveString("064")));
				estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[73].setPrecisaAutorizar(true);

				estMacro[74] = new EstadoMacroOperacao(estadoDisponivel,estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("066")));

				estMacro[75] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel , (MacroOperacao)cadastroEventos.busca(new ChaveString("067")));
				estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[75].setPrecisaAutorizar(true);

				estMacro[76] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel , (MacroOperacao)cadastroEventos.busca(new ChaveString("070")));

				estMacro[77] = new EstadoMacroOperacao(estadoDisponivel, estadoPreVendaAtiva, (MacroOperacao)cadastroEventos.busca(new ChaveString("071")));

				estMacro[78] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva, (MacroOperacao)cadastroEventos.busca(new ChaveString("072")));
				estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[78].setPrecisaAutorizar(true);

				// The pre-sale flow mirrors the ordinary sale flow with the same macro keys
				// ("045", "011", "012", "033", "034", "036", "037", "044", "050", "051", "052"),
				// but between the pre-sale states.
				estMacro[79] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoSubTotalPedidosPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("045")));

				estMacro[80] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("011")));

				estMacro[81] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("012")));

				estMacro[82] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva, (MacroOperacao)cadastroEventos.busca(new ChaveString("076")));

				estMacro[83] = new EstadoMacroOperacao(estadoPreVendaAtiva,estadoPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("033")));
				estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[83].setPrecisaAutorizar(true);

				//Consulta produto na prevenda
				estMacro[84] = new EstadoMacroOperacao(estadoConsultaPreVendaAtiva,estadoPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("037")));
				estMacro[85] = new EstadoMacroOperacao(estadoPreVendaAtiva,estadoConsultaPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("034")));
				estMacro[86] = new EstadoMacroOperacao(estadoConsultaPreVendaAtiva,estadoPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("036")));

				estMacro[87] = new EstadoMacroOperacao(estadoPreVendaAtiva,estadoPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("044")));

				estMacro[88] = new EstadoMacroOperacao(estadoPreVendaAtiva,estadoPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("074")));
				estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[88].setPrecisaAutorizar(true);

				estMacro[89] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoCancelamentoQualquerItemPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("050")));
				estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[89].setPrecisaAutorizar(true);

				estMacro[90] = new EstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva, estadoPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("051")));

				estMacro[91] = new EstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva, estadoCancelamentoQualquerItemPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("011")));

				estMacro[92] = new EstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva, estadoPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("052")));

				estMacro[93] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("075")));

				//Volta para o estado de pre venda
				estMacro[94] = new EstadoMacroOperacao(estadoSubTotalPedidosPreVendaAtiva, estadoPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("013")));

				estMacro[95] = new EstadoMacroOperacao(estadoDisponivel, estadoPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("073")));

			    estMacro[96] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("065")));

				// From the pre-sale subtotal the flow joins the ordinary receipt state with key
				// "006", so both kinds of sale share the receipt transitions.
				estMacro[97] = new EstadoMacroOperacao(estadoSubTotalPedidosPreVendaAtiva, estadoRecebimento , (MacroOperacao)cadastroEventos.busca(new ChaveString("006")));

			    estMacro[98] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento , (MacroOperacao)cadastroEventos.busca(new ChaveString("077")));

				estMacro[99] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoConsultaDeDisponivel , (MacroOperacao)cadastroEventos.busca(new ChaveString("078")));

				estMacro[100] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoConsultaDaVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("078")));

				estMacro[101] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento , (MacroOperacao)cadastroEventos.busca(new ChaveString("079")));

				estMacro[102] = new EstadoMacroOperacao(estadoFechado,estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("080")));
				estMacro[103] = new EstadoMacroOperacao(estadoAberto ,estadoAberto , (MacroOperacao)cadastroEventos.busca(new ChaveString("081")));


				// Leaving cancellation with key "083" always leads to the ordinary sale state,
				// whether the cancellation started from a sale or from a pre-sale.
				estMacro[105] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("083")));
				estMacro[106] = new EstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva, estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("083")));
				estMacro[107] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento , (MacroOperacao)cadastroEventos.busca(new ChaveString("084")));
				estMacro[108] = new EstadoMacroOperacao(estadoVenda, estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("085")));
				// **************** Sequencia de Operacoes da Conta****************************
				estMacro[109] = new EstadoMacroOperacao(estadoDisponivel, estadoPagamentoConta , (MacroOperacao)cadastroEventos.busca(new ChaveString("086")));
				estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[109].setPrecisaAutorizar(true);

				estMacro[110] = new EstadoMacroOperacao(estadoPagamentoConta, estadoRecebPagamentoConta, (MacroOperacao)cadastroEventos.busca(new ChaveString("087")));
				estMacro[111] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("088")));
				estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[111].setPrecisaAutorizar(true);

				estMacro[112] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("089")));
				estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[112].setPrecisaAutorizar(true);

				estMacro[113] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("090")));
				estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[113].setPrecisaAutorizar(true);

				estMacro[114] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("091")));
				estMacro[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[114].setPrecisaAutorizar(true);

				estMacro[115] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("092")));
				estMacro[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[115].setPrecisaAutorizar(true);

				estMacro[116] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("093")));
				estMacro[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[116].setPrecisaAutorizar(true);

				estMacro[117] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("094")));
				estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[117].setPrecisaAutorizar(true);

				// Key "095" is the return to the available state used by bill payment, negotiated
				// bill payment and phone sales.
				estMacro[118] = new EstadoMacroOperacao(estadoPagamentoConta, estadoDisponivel , (MacroOperacao)cadastroEventos.busca(new ChaveString("095")));

				//PAGAMENTO DE CONTA NEGOCIADA
				estMacro[119] = new EstadoMacroOperacao(estadoDisponivel, estadoPagamentoContaNegociada, (MacroOperacao)cadastroEventos.busca(new ChaveString("096")));
				estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[119].setPrecisaAutorizar(true);

				estMacro[120] = new EstadoMacroOperacao(estadoPagamentoContaNegociada, estadoRecebPagamentoContaNegoc, (MacroOperacao)cadastroEventos.busca(new ChaveString("097")));
				estMacro[121] = new EstadoMacroOperacao(estadoPagamentoContaNegociada, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("095")));

				//TELEVENDA

				estMacro[122] = new EstadoMacroOperacao(estadoDisponivel, estadoTelevenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("098")));
				estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[122].setPrecisaAutorizar(true);

				estMacro[123] = new EstadoMacroOperacao(estadoTelevenda, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("099")));
				estMacro[124] = new EstadoMacroOperacao(estadoTelevenda, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("095")));

				// The two bill receipt states share keys "040", "107", "018", "100", "101" and
				// "077" with the ordinary receipt state. This lets the same operations run with a
				// different source state.
				estMacro[125] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel,(MacroOperacao)cadastroEventos.busca(new ChaveString("040")));
				estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[125].setPrecisaAutorizar(true);

				estMacro[126] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel,(MacroOperacao)cadastroEventos.busca(new ChaveString("107")));
				estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[126].setPrecisaAutorizar(true);

				estMacro[127] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoRecebPagamentoConta, (MacroOperacao)cadastroEventos.busca(new ChaveString("018")));
				estMacro[128] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("100")));

				estMacro[129] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoDisponivel,(MacroOperacao)cadastroEventos.busca(new ChaveString("040")));
				estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[129].setPrecisaAutorizar(true);

				estMacro[130] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoDisponivel,(MacroOperacao)cadastroEventos.busca(new ChaveString("107")));
				estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[130].setPrecisaAutorizar(true);

				estMacro[131] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoRecebPagamentoContaNegoc, (MacroOperacao)cadastroEventos.busca(new ChaveString("018")));
				estMacro[132] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("100")));

				estMacro[133] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("101")));
				estMacro[134] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("101")));

				estMacro[135] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoRecebPagamentoConta,(MacroOperacao)cadastroEventos.busca(new ChaveString("077")));
				estMacro[136] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoRecebPagamentoContaNegoc,(MacroOperacao)cadastroEventos.busca(new ChaveString("077")));

				estMacro[137] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("102")));
				estMacro[138] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
				estMacro[139] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
				estMacro[140] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("999")));

				estMacro[141] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)cadastroEventos.busca(new ChaveString("103")));

			    estMacro[142] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel , (MacroOperacao)cadastroEventos.busca(new ChaveString("104")));
			    estMacro[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			    estMacro[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			    estMacro[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			    estMacro[142].setPrecisaAutorizar(true);

				estMacro[143] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel , (MacroOperacao)cadastroEventos.busca(new ChaveString("105")));
				estMacro[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[143].setPrecisaAutorizar(true);

				estMacro[144] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("106")));
				estMacro[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[144].setPrecisaAutorizar(true);

				estMacro[145] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("107")));
				estMacro[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[145].setPrecisaAutorizar(true);

				estMacro[146] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("092")));
				estMacro[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[146].setPrecisaAutorizar(true);

				// Entries 147 to 150 attach the three accessibilities but explicitly turn
				// authorization off.
				estMacro[147] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("014")));
				estMacro[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[147].setPrecisaAutorizar(false);

				estMacro[148] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("015")));
				estMacro[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[148].setPrecisaAutorizar(false);

				estMacro[149] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("014")));
				estMacro[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[149].setPrecisaAutorizar(false);

				estMacro[150] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("015")));
				estMacro[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[150].setPrecisaAutorizar(false);

				estMacro[151] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)cadastroEventos.busca(new ChaveString("109")));

				estMacro[152] = new EstadoMacroOperacao(estadoDisponivel, estadoVenda,(MacroOperacao)cadastroEventos.busca(new ChaveString("110")));
				estMacro[153] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)cadastroEventos.busca(new ChaveString("111")));
                estMacro[153].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
    			estMacro[153].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
    			estMacro[153].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
    			estMacro[153].setPrecisaAutorizar(true);

                estMacro[154] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("112")));
                estMacro[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[154].setPrecisaAutorizar(true);

                estMacro[155] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("113")));
                estMacro[155].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[155].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[155].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[155].setPrecisaAutorizar(true);

                estMacro[156] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)cadastroEventos.busca(new ChaveString("114")));

				estMacro[157] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)cadastroEventos.busca(new ChaveString("115")));
                estMacro[157].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
    			estMacro[157].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
    			estMacro[157].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
    			estMacro[157].setPrecisaAutorizar(true);


                estMacro[158] = new EstadoMacroOperacao(estadoAberto, estadoDisponivel,(MacroOperacao)cadastroEventos.busca(new ChaveString("116")));
                estMacro[158].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
    			estMacro[158].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
    			estMacro[158].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
    			estMacro[158].setPrecisaAutorizar(true);

                estMacro[159] = new EstadoMacroOperacao(estadoAberto, estadoAberto,(MacroOperacao)cadastroEventos.busca(new ChaveString("117")));
                estMacro[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
    			estMacro[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
    			estMacro[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
    			estMacro[159].setPrecisaAutorizar(true);

                estMacro[160] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)cadastroEventos.busca(new ChaveString("117")));
    			estMacro[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
    			estMacro[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
    			estMacro[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
    			estMacro[160].setPrecisaAutorizar(true);

				// Key "118" is another exit from item cancellation back to sale, next to "051",
				// "052" and "083".
				estMacro[161] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("118")));

				// Key "119" moves from the available state straight to the closed state.
				estMacro[162] = new EstadoMacroOperacao(estadoDisponivel, estadoFechado , (MacroOperacao)cadastroEventos.busca(new ChaveString("119")));

				// Estado macro operacao de inicio de venda, montado localmente
				ElementoFluxo elInicVenda = new ElementoFluxo("iv1", null, null, null, "com.fensaro.oper.pos.MicAberturaCupom");
				macro = new MacroOperacao("003", elInicVenda, "Inicio de Venda");
				// New EstadoPDV objects are built with the keys "FECHADO" and "FECHADO_PARCIAL".
				// They match the lookups at the top of the method by key, not by object identity.
				// Their descriptions come from MensagensPDV.
				EstadoPDV estAtual = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
				EstadoPDV proxEst = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
				estado = new EstadoMacroOperacao(estAtual, proxEst, macro);
				try
				{
					// Same update-or-insert rule as the loop below. Running the installer again
					// refreshes this entry rather than failing on a duplicate. Here the locally
					// built entry itself is written in both branches, not a reloaded copy.
					cadastroEstados.atualiza(estado);
				} catch(ExcecaoObjetoInexistente inexistente) {
					cadastroEstados.inclui(estado);
				}

				// Atualiza os estados ja cadastrados e inclui os que ainda nao existem
				for (int i=0; i<estMacro.length; i++) {
					// a posicao 104 do vetor nao e preenchida
					if(i!=104)
					{
						try
						{
							// An existing row is looked up by the key of the freshly built entry.
							// When it is found, only that stored row is changed and written back,
							// and the built entry in estMacro[i] is dropped. The accessibilities
							// and the authorization flag set above therefore reach the database
							// only for rows being inserted for the first time. Rows installed
							// earlier keep whatever accessibilities and flag they already had.
							estado = (EstadoMacroOperacao) cadastroEstados.busca(estMacro[i].getChaveEstadoMacroOperacao());

							// The macro operation is reloaded by the key of the one already
							// attached to the stored row, so the row ends up pointing at the
							// current record in cadastroEventos. The cast to Eventos is needed
							// because the key is read through getChaveString. A stored macro that
							// is not an Eventos makes this line throw, and the whole install
							// fails.
							macro = (MacroOperacao)cadastroEventos.busca(new ChaveString(((Eventos)estado.getMacroOperacao()).getChaveString()));
							// Only the macro operation is replaced here. The current and next
							// states of the stored row stay as they were, which is consistent
							// because they are part of the key that just matched.
							estado.setMacroOperacao(macro);

							// Writing the row back makes a second run of the installer idempotent:
							// every entry that already exists is refreshed instead of duplicated.
							cadastroEstados.atualiza(estado);
							CSIDebug.println("Alterando o estado macro operacao " + i);
						} catch(ExcecaoObjetoInexistente eoi) {
							// Insertion happens only when busca signals ExcecaoObjetoInexistente.
							// Any other failure in the try block escapes to the outer catch and
							// aborts the whole method before the commit.
							cadastroEstados.inclui(estMacro[i]);
							CSIDebug.println("Incluindo o estado macro operacao " + i);
						}
					}
				}
				// The commit is reached only when every lookup, update and insert above succeeded.
				// Any exception jumps straight to the catch below and skips it.
				CSIDebug.println("	commitando");
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			  } catch(Exception f) {
				 CSIDebug.println(f);
				  throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
			  }
			}
			catch (ExcecaoCADFatal e) {
			  // Only ExcecaoCADFatal raised while obtaining the two cadastros reaches this catch.
			  // It is wrapped unchanged, unlike the generic message of the inner catch.
			  throw new ExcecaoErroCAD(e);
			}
		CSIDebug.println("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoes() ##FIM##");
	}

	public void instalarEstados() throws ExcecaoErroCAD
	{
	  // Behaves exactly like the base installer. Keep it ahead of instalarEstadoMacroOperacoes in
	  // instalarBase, since that method looks up the states created here.
	  super.instalarEstados();
	}

}
