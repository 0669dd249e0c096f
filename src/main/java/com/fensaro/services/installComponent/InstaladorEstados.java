/*
 * Writes a fixed catalogue of point-of-sale states into the state register reached through the
 * given ConcentradorCadastrosComponente, all inside one database transaction. The caller's mask
 * flag chooses the entry mask shared by the keyboard-editable states. Each state is built as an
 * EstadoPDV and then stored with an update-or-insert step: atualiza runs first, and inclui runs
 * only when the register reports the state as absent. Because of this, running the installer again
 * rewrites existing rows rather than failing on them. Data-layer failures are rethrown as
 * ExcecaoErroCAD, while a duplicate-object failure triggers a rollback attempt and is then
 * rethrown unchanged.
 */
package com.fensaro.services.installComponent;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

/**
 * Holds only a static installer and keeps no fields. All state it touches lives in the registers
 * and in the open transaction of the concentrador that the caller passes in.
 */
public class InstaladorEstados
{
  /**
   * Preconditions: concentrador must supply both the state register and the operations register
   * that owns the transaction. maskNumerico must be non-null, because its equals call is the first
   * thing that runs, and a null value throws NullPointerException before any transaction is
   * opened. The method returns normally only when control reaches the success trace after
   * commitTransaction; the catches at the end decide how each failure reaches the caller.
   */
  public static void instalarEstado (ConcentradorCadastrosComponente concentrador, String maskNumerico) 
  throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
{
    String alfaNumerico = "";
    // Only the exact strings "0" and "1" select the run of '@' characters. Any other value, for
    // example "2", "00", " 1" or an empty string, falls through to the run of 'Z' characters. The
    // chosen value is passed as the mask of every state below that is built with alfaNumerico.
    if (maskNumerico.equals("0") || maskNumerico.equals("1"))
      alfaNumerico = "@@@@@@@@@@@@@@@@@@";
    else
      alfaNumerico = "ZZZZZZZZZZZZZZ";
    
    
    // This outer try covers the whole run, including getCadastroEstadosPDV, beginTransaction,
    // every write and the commit. It maps their failures onto the two exception types the method
    // declares.
    try
    {
      // Fetched once and reused for every atualiza and inclui call, so all writes go through this
      // one register reference while the transaction opened below is active.
      CadastroEstadosPDV cptEstadoPDV = concentrador.getCadastroEstadosPDV();
      // This inner try handles only ExcecaoEstadoInvalido. The data-layer exceptions and
      // ExcecaoObjetoJaExistente pass straight through it to the outer catches, so those catches
      // also see failures from beginTransaction and commitTransaction.
      try
      {
      	// iniciamos a transacao para garantir que 
	  	// ou tudo eh gravado ou nada eh gravado
      	EstadoPDV estadoPDV;
        CSIDebug.println("Vou dar BT - estadoPDV");
          // The transaction must be open before the first atualiza, so that every write below,
          // starting with ESTADO_DISPONIVEL_TIRA_TEIMA, is part of the single commit near the end.
          // The argument 7 is passed to the operations register as is.
          concentrador.getCadastroBancoOperacoes().beginTransaction(7);
	      // This state is built and stored on its own, before any other state object is
	      // constructed, so it is the first write inside the transaction. It uses the name-only
	      // constructor and carries no message, mask or input field.
	      estadoPDV = new EstadoPDV("ESTADO_DISPONIVEL_TIRA_TEIMA");
	      // Update-or-insert: atualiza rewrites an existing row, and only ExcecaoObjetoInexistente
	      // sends control to inclui. Any other exception from atualiza, or any exception from
	      // inclui, leaves this block and reaches the outer catches, and every state after it in
	      // the sequence is left unwritten.
	      try {
		    	cptEstadoPDV.atualiza(estadoPDV);
		    	CSIDebug.println("Atualizou Estado Disponivel Tira Teima");
	      } catch(ExcecaoObjetoInexistente ex){
	      		cptEstadoPDV.inclui(estadoPDV);
		    	CSIDebug.println("Incluiu Estado Disponivel Tira Teima");
	      }
	
	      // cria um por um os objetos a serem incluidos
	      // no cadastro de estado
	      // login sub-funcoes
	      EstadoPDV estadoLoginVenda = new EstadoPDV("LOGIN_VENDA");
	      // Building these objects touches no storage. Every EstadoPDV is constructed first, and
	      // the register is written only in the update-or-insert phase that follows. The stored
	      // identifier is the string literal, not the variable name. LOGIN_VENDA and
	      // LOGIN_CANCELA_PEDIDO have no ESTADO_ prefix while the other four login states do, so
	      // any lookup must use these exact spellings.
	      EstadoPDV estadoLoginCancPedido = new EstadoPDV("LOGIN_CANCELA_PEDIDO");
	      EstadoPDV estadoLoginAprovaLibera = new EstadoPDV("ESTADO_LOGIN_APROVA_LIBERA");
	      EstadoPDV estadoLoginCargaBase = new EstadoPDV("ESTADO_LOGIN_CARGA_BASE");
	      EstadoPDV estadoLoginFechamento = new EstadoPDV("ESTADO_LOGIN_FECHAMENTO");
	      EstadoPDV estadoLoginPedido = new EstadoPDV("ESTADO_LOGIN_PEDIDO");
	
	      // Telas de senha de vendedor para sub-funcoes
	      CSIDebug.println("Vou criar estado sel vend...");
	      // Four seller-selection states, each with its own key. The one for orders is stored as
	      // ESTADO_SELECAO_VENDEDORES_PEDIDOS, with a trailing S that the other three keys do not
	      // share.
	      EstadoPDV estadoSelecaoVendedorVenda = new EstadoPDV("ESTADO_SELECAO_VENDEDORES_VENDA");
	      EstadoPDV estadoSelecaoVendedorCancPedido = new EstadoPDV("ESTADO_SELECAO_VENDEDORES_CANC_PEDIDO");
	      EstadoPDV estadoSelecaoVendedorAprovaLibera = new EstadoPDV("ESTADO_SELECAO_VENDEDORES_APROVA_LIBERA");
	      EstadoPDV estadoSelecaoVendedorPedido =  new EstadoPDV("ESTADO_SELECAO_VENDEDORES_PEDIDOS");
	
	      // The CSIDebug lines between constructions only trace progress. They do not affect what
	      // is built or stored, and removing them changes nothing in the register.
	      CSIDebug.println("Vou estado sel vend...OK");
	      EstadoPDV estadoSelecaoPedido = new EstadoPDV("ESTADO_SELECAO_PEDIDO");
	      CSIDebug.println("Vou estado sel pedido OK");
	      // Estados da sub-funcao Pedidos
	
	      EstadoPDV estadoVendaAPrazo = new EstadoPDV("ESTADO_VENDA_A_PRAZO");
	      CSIDebug.println("Vou estado venda a prazo...OK");
	      // ESTADO_VENDA_A_PRAZO and ESTADO_SELECAO_VENDA_A_PRAZO are separate keys, and each is
	      // written through its own update-or-insert block, right after ESTADO_SELECAO_PEDIDO.
	      EstadoPDV estadoSelecaoVendaAPrazo = new EstadoPDV("ESTADO_SELECAO_VENDA_A_PRAZO");
	      CSIDebug.println("Vou estado de selecao de venda a prazo...OK");
	      EstadoPDV estadoInformaCliente = new EstadoPDV("ESTADO_INFORMA_CLIENTE");
	      CSIDebug.println("estado Informa Cliente OK");
	
	      EstadoPDV estadoSelecaoProduto = new EstadoPDV("ESTADO_SELECAO_PRODUTO");
	      CSIDebug.println("estado selecao de produto OK");
	
	      EstadoPDV estadoDadosCliente = new EstadoPDV("ESTADO_DADOS_CLIENTE");
	      CSIDebug.println("estado dados cliente OK");
	      
	      EstadoPDV estadoMeiosEntrega = new EstadoPDV("ESTADO_SELECAO_MEIOS_ENTREGA");
	      CSIDebug.println("estado meios entrega OK");
	
	      EstadoPDV estadoCancelamentoPedido = new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO");
	      CSIDebug.println("estado cancelamenteo pedido entrega OK");
	
	      EstadoPDV estadoAprovaLibera = new EstadoPDV("ESTADO_APROVA_LIBERA");
	      CSIDebug.println("estado aprova / libera OK");
	      
	//      sub-estados para formas de pagamento pedido	   
	      EstadoPDV estadoProcFormas = new EstadoPDV("ESTADO_PROCESSAMENTO_FORMA");
	      // The unqualified payment states starting here form one of four parallel families:
	      // plain, A_PRAZO, A_PRAZO_ENTRADA and A_VISTA. Each family has a processing state plus
	      // BONUS, CARTAO, CHEQUE, DINHEIRO and the two FORMA_GEN variants, seven states per
	      // family. A payment kind added to one family is absent from the others until it is also
	      // built and written there.
	      CSIDebug.println("estado processamento de formas OK");
	
	      EstadoPDV estadoDadosBonus = new EstadoPDV("ESTADO_DADOS_BONUS");
	      // The trace text for ESTADO_DADOS_BONUS reads "dados carta credito", and the BONUS
	      // traces in the other families follow the same wording. Log lines therefore cannot be
	      // matched to state keys by searching for the key.
	      CSIDebug.println("estado dados carta creditoOK");
	
	      EstadoPDV estadoDadosCartao = new EstadoPDV("ESTADO_DADOS_CARTAO");
	      CSIDebug.println("estado dados cartao creditoOK");
	
	      EstadoPDV estadoDadosCheque = new EstadoPDV("ESTADO_DADOS_CHEQUE");
	      CSIDebug.println("estado dados cheque creditoOK");
	
	      EstadoPDV estadoDadosDinheiro = new EstadoPDV("ESTADO_DADOS_DINHEIRO");
	      CSIDebug.println("estado dados dinheiro creditoOK");

	      EstadoPDV estadoDadosFGComDados = new EstadoPDV("ESTADO_DADOS_FORMA_GEN_COM_DADOS");
	      CSIDebug.println("estado dados forma gen. com dados creditoOK");

	      EstadoPDV estadoDadosFGSemDados = new EstadoPDV("ESTADO_DADOS_FORMA_GEN_SEM_DADOS");
	      CSIDebug.println("estado dados forma gen. sem dados creditoOK");

	      //  sub-estados para Pagamento	a Prazo
	      EstadoPDV estadoProcFormasAPrazo = new EstadoPDV("ESTADO_PROCESSAMENTO_FORMA_A_PRAZO");
	      // A_PRAZO family: the same seven kinds as the plain family, with the suffix _A_PRAZO on
	      // every key.
	      CSIDebug.println("estado processamento de formas a prazo OK");
	
	      EstadoPDV estadoDadosBonusAPrazo = new EstadoPDV("ESTADO_DADOS_BONUS_A_PRAZO");
	      CSIDebug.println("estado dados carta credito a prazo OK");
	
	      EstadoPDV estadoDadosCartaoAPrazo = new EstadoPDV("ESTADO_DADOS_CARTAO_A_PRAZO");
	      CSIDebug.println("estado dados cartao credito a prazo OK");
	
	      EstadoPDV estadoDadosChequeAPrazo = new EstadoPDV("ESTADO_DADOS_CHEQUE_A_PRAZO");
	      CSIDebug.println("estado dados cheque credito a prazo OK");
	
	      EstadoPDV estadoDadosDinheiroAPrazo = new EstadoPDV("ESTADO_DADOS_DINHEIRO_A_PRAZO");
	      CSIDebug.println("estado dados dinheiro credito a prazo OK");
	
	      EstadoPDV estadoDadosFGComDadosAPrazo = new EstadoPDV("ESTADO_DADOS_FORMA_GEN_COM_DADOS_A_PRAZO");
	      CSIDebug.println("estado dados forma gen. com dados credito a prazo OK");
	
	      EstadoPDV estadoDadosFGSemDadosAPrazo = new EstadoPDV("ESTADO_DADOS_FORMA_GEN_SEM_DADOS_A_PRAZO");
	      CSIDebug.println("estado dados forma gen. sem dados credito a prazo OK");
	
	      // ESTADO_FORMAS_PGTO_A_PRAZO is constructed after its family but written much earlier,
	      // right after ESTADO_FORMAS_PGTO. Only the write order decides when each row is touched
	      // inside the transaction.
	      EstadoPDV estadoFormasPgtoAPrazo = new EstadoPDV("ESTADO_FORMAS_PGTO_A_PRAZO");
	      CSIDebug.println("estado forma de pagamento a prazo OK");
	
	      //	adicionando Pagamento a  Prazo ENTRADA.
	      EstadoPDV estadoProcFormasAPrazoEntrada = new EstadoPDV("ESTADO_PROCESSAMENTO_FORMA_A_PRAZO_ENTRADA");
	      // A_PRAZO_ENTRADA family: the same seven kinds again, with the suffix _A_PRAZO_ENTRADA,
	      // written as a block right after the A_PRAZO family.
	      CSIDebug.println("estado processamento de formas a prazo entrada OK");
	
	      EstadoPDV estadoDadosBonusAPrazoEntrada = new EstadoPDV("ESTADO_DADOS_BONUS_A_PRAZO_ENTRADA");
	      CSIDebug.println("estado dados carta credito a prazo entrada OK");
	
	      EstadoPDV estadoDadosCartaoAPrazoEntrada = new EstadoPDV("ESTADO_DADOS_CARTAO_A_PRAZO_ENTRADA");
	      CSIDebug.println("estado dados cartao credito a prazo entrada OK");
	
	      EstadoPDV estadoDadosChequeAPrazoEntrada = new EstadoPDV("ESTADO_DADOS_CHEQUE_A_PRAZO_ENTRADA");
	      CSIDebug.println("estado dados cheque credito a prazo entrada OK");
	
	      EstadoPDV estadoDadosDinheiroAPrazoEntrada = new EstadoPDV("ESTADO_DADOS_DINHEIRO_A_PRAZO_ENTRADA");
	      CSIDebug.println("estado dados dinheiro credito a prazo entrada OK");
	
	      EstadoPDV estadoDadosFGComDadosAPrazoEntrada = new EstadoPDV("ESTADO_DADOS_FORMA_GEN_COM_DADOS_A_PRAZO_ENTRADA");
	      CSIDebug.println("estado dados forma gen. com dados credito a prazo entrada OK");
	
	      EstadoPDV estadoDadosFGSemDadosAPrazoEntrada = new EstadoPDV("ESTADO_DADOS_FORMA_GEN_SEM_DADOS_A_PRAZO_ENTRADA");
	      CSIDebug.println("estado dados forma gen. sem dados credito a prazo entrada OK");
	      
	      // These two A_PRAZO states come after the ENTRADA family both in construction and in
	      // writing, and they precede the A_VISTA writes.
	      EstadoPDV estadoDadosClienteAPrazo = new EstadoPDV("ESTADO_DADOS_CLIENTE_A_PRAZO");
	      CSIDebug.println("estado dados cliente a prazo  OK");

	      EstadoPDV estadoSelecaoMeiosEntregaAPrazo = new EstadoPDV("ESTADO_SELECAO_MEIOS_ENTREGA_A_PRAZO");
	      CSIDebug.println("estado selecao meio entrega a prazo OK");

	
	//   sub-estados para Pagamento	a Vista
	      EstadoPDV estadoProcFormasAVista = new EstadoPDV("ESTADO_PROCESSAMENTO_FORMA_A_VISTA");
	      // A_VISTA family: the same seven kinds with the suffix _A_VISTA. Its write block starts
	      // with ESTADO_FORMAS_PGTO_A_VISTA rather than with the processing state.
	      CSIDebug.println("estado processamento de formas a vista OK");

	      EstadoPDV estadoDadosBonusAVista = new EstadoPDV("ESTADO_DADOS_BONUS_A_VISTA");
	      CSIDebug.println("estado dados carta credito a vista OK");

	      EstadoPDV estadoDadosCartaoAVista = new EstadoPDV("ESTADO_DADOS_CARTAO_A_VISTA");
	      CSIDebug.println("estado dados cartao credito a vista OK");

	      EstadoPDV estadoDadosChequeAVista = new EstadoPDV("ESTADO_DADOS_CHEQUE_A_VISTA");
	      CSIDebug.println("estado dados cheque credito a vista OK");

	      EstadoPDV estadoDadosDinheiroAVista = new EstadoPDV("ESTADO_DADOS_DINHEIRO_A_VISTA");
	      CSIDebug.println("estado dados dinheiro credito a vista OK");

	      EstadoPDV estadoDadosFGComDadosAVista = new EstadoPDV("ESTADO_DADOS_FORMA_GEN_COM_DADOS_A_VISTA");
	      CSIDebug.println("estado dados forma gen. com dados credito a vista OK");

	      EstadoPDV estadoDadosFGSemDadosAVista = new EstadoPDV("ESTADO_DADOS_FORMA_GEN_SEM_DADOS_A_VISTA");
	      CSIDebug.println("estado dados forma gen. sem dados credito a vista OK");

	      // Built last in its family but written first in the A_VISTA block, just before
	      // ESTADO_PROCESSAMENTO_FORMA_A_VISTA.
	      EstadoPDV estadoFormasPgtoAVista = new EstadoPDV("ESTADO_FORMAS_PGTO_A_VISTA");
	      CSIDebug.println("estado forma de pagamento a vosta OK");

	      // estados de solicitacao: nome, tag do campo e classe do componente de entrada
	      EstadoPDV estadoSolicitacaoVendedor = new EstadoPDV("ESTADO_SOLICITACAO_VENDEDOR","VENDEDOR_PEDIDO","javax.swing.JTextField");
	      // The three-argument form takes the state name, a field tag and a fully qualified class
	      // name passed as a plain string. The compiler does not check these strings, so renaming
	      // JTextField's package or any of the com.fensaro.services.gui.dataInput classes leaves
	      // these values unchanged.
	      EstadoPDV estadoSolicitacaoPedido = new EstadoPDV("ESTADO_SOLICITACAO_PEDIDO","NUMERO_PEDIDO","javax.swing.JTextField");
	      EstadoPDV estadoSolicitacaoCliente = new EstadoPDV("ESTADO_SOLICITACAO_CLIENTE","CODIGO_CLIENTE","javax.swing.JTextField");
	      EstadoPDV estadoSolicitacaoProduto = new EstadoPDV("ESTADO_SOLICITACAO_PRODUTO","CODIGO_PRODUTO","javax.swing.JTextField");
	      // Input components differ by field. LOJA uses CSINumeroLoja, QUANTIDADE uses
	      // CSIQuantidade, and DESCONTO, VALOR_BRUTO_PLANO and DESCONTO_PEDIDO use CSIMoney. Every
	      // other solicitation state here uses javax.swing.JTextField.
	      EstadoPDV estadoSolicitacaoLoja = new EstadoPDV("ESTADO_SOLICITACAO_LOJA","LOJA_ITEM_PEDIDO","com.fensaro.services.gui.dataInput.CSINumeroLoja");
	      EstadoPDV estadoSolicitacaoQuantidade = new EstadoPDV("ESTADO_SOLICITACAO_QUANTIDADE","QUANTIDADE","com.fensaro.services.gui.dataInput.CSIQuantidade");
	      EstadoPDV estadoSolicitacaoDesconto = new EstadoPDV("ESTADO_SOLICITACAO_DESCONTO","DESCONTO","com.fensaro.services.gui.dataInput.CSIMoney");
	      EstadoPDV estadoSolicitacaoFormaPgto = new EstadoPDV("ESTADO_SOLICITACAO_FORMA_PGTO","FORMA_PEDIDO","javax.swing.JTextField");
	      EstadoPDV estadoSolicitacaoPlanoPgto = new EstadoPDV("ESTADO_SOLICITACAO_PLANO_PGTO","PLANO_PEDIDO","javax.swing.JTextField");
	      EstadoPDV estadoSolicitacaoValorPlanoForma = new EstadoPDV("ESTADO_SOLICITACAO_VALOR_PLANO_FORMA","VALOR_BRUTO_PLANO","com.fensaro.services.gui.dataInput.CSIMoney");
	      // ESTADO_TOTALIZACAO_PEDIDO binds the DESCONTO_PEDIDO tag, which is a different tag from
	      // the DESCONTO used by ESTADO_SOLICITACAO_DESCONTO.
	      EstadoPDV estadoTotalizacaoPedido = new EstadoPDV("ESTADO_TOTALIZACAO_PEDIDO","DESCONTO_PEDIDO","com.fensaro.services.gui.dataInput.CSIMoney");
	      // FECHADO_AV reuses the VENDEDOR_PEDIDO tag and JTextField class of
	      // ESTADO_SOLICITACAO_VENDEDOR. Both states name the same field tag while being stored as
	      // separate rows under different keys.
	      EstadoPDV estadoFechadoAV = new EstadoPDV("FECHADO_AV","VENDEDOR_PEDIDO","javax.swing.JTextField");
	      
	      CSIDebug.println("Estado forma de pagamento a vista OK");
	
	      // sub-estados
	      EstadoPDV estadoFormasPgto = new EstadoPDV("ESTADO_FORMAS_PGTO");
	      // ESTADO_FORMAS_PGTO and ESTADO_FIM_VENDA are built late but written early: the first
	      // right after ESTADO_SELECAO_PRODUTO, and the second after ESTADO_FORMAS_PGTO_A_PRAZO.
	      EstadoPDV estadoFimVenda = new EstadoPDV("ESTADO_FIM_VENDA");
	
	      // estados com mensagem e mascara de entrada
        EstadoPDV estadoFechado = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
        // This third form takes the name, the message text and the entry mask.
        // MensagensPDV.getDescricao runs now, during construction, and its result is passed in as
        // a string, so the message is resolved when this method runs. The variable estadoAberto
        // holds the state stored under the key FECHADO_PARCIAL, with message key PDV17.
        EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
        EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), "");
        
        // PAUSA uses message key PDV33 and the same empty mask as the three states above. Nothing
        // here sets keyboard editing for it.
        EstadoPDV estadoPausa = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), "");
        
        // mascara editavel pelo teclado
        EstadoPDV estadoVenda = new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"), alfaNumerico);
        // setModoEdicaoTeclado(true) is applied to exactly the seven states built with
        // alfaNumerico: VENDA, CONSULTA_DISPONIVEL, CONSULTA_VENDA, CANCELAMENTO_QUALQUER_ITEM,
        // PRE_VENDA_ATIVA, CONSULTA_PRE_VENDA_ATIVA and
        // CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA. The flag is set on the object before it is
        // handed to atualiza or inclui below, which is the only point where the object reaches the
        // register.
        estadoVenda.setModoEdicaoTeclado(true);
        // Several states share message keys. SUB01 serves SUBTOTAL, SUBTOTAL_PEDIDOS and
        // SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA. ENOP08 serves RECEBIMENTO and the three RECEB_ states.
        // ENOP66 serves the three consultation states. Changing one of those messages changes the
        // text passed for each state that shares its key.
        EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"), "");
        EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), "");
        EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"), alfaNumerico);
        estadoConsultaDeDisponivel.setModoEdicaoTeclado(true);
        // CONSULTA_VENDA has the same message key, mask and editing flag as CONSULTA_DISPONIVEL.
        // The two differ only by their stored key.
        EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"), alfaNumerico);
        estadoConsultaDaVenda.setModoEdicaoTeclado(true);

        // Criando estados de tratamento do cartao resgate pedido
        EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO", MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZ");
        // RESGATE_PEDIDO, built just above, takes a fixed literal 'Z' mask that does not follow
        // maskNumerico, and it is not switched to keyboard editing.
        EstadoPDV estadoSubTotalPedidos = new EstadoPDV("SUBTOTAL_PEDIDOS", MensagensPDV.getDescricao("SUB01"), "");

        // estado de cancelamento de qualquer item
        EstadoPDV estadoCancelamentoQualquerItem = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"), alfaNumerico);
        estadoCancelamentoQualquerItem.setModoEdicaoTeclado(true);
        
        // estados de pre venda ativa
        EstadoPDV estadoPreVendaAtiva = new EstadoPDV("PRE_VENDA_ATIVA", MensagensPDV.getDescricao("PDV07"), alfaNumerico);
        // PRE_VENDA_ATIVA matches VENDA in message key PDV07, in the alfaNumerico mask and in
        // keyboard editing, but it is stored under its own key.
        estadoPreVendaAtiva.setModoEdicaoTeclado(true);

        EstadoPDV estadoConsultaPreVendaAtiva = new EstadoPDV("CONSULTA_PRE_VENDA_ATIVA", MensagensPDV.getDescricao("ENOP66"), alfaNumerico);
        estadoConsultaPreVendaAtiva.setModoEdicaoTeclado(true);

        EstadoPDV estadoSubTotalPedidosPreVendaAtiva = new EstadoPDV("SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA", MensagensPDV.getDescricao("SUB01"), "");

        // estado de cancelamento de qualquer item na pre venda ativa
        EstadoPDV estadoCancelamentoQualquerItemPreVendaAtiva = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA", MensagensPDV.getDescricao("PDV32"), alfaNumerico);
        estadoCancelamentoQualquerItemPreVendaAtiva.setModoEdicaoTeclado(true);

        // The account-payment and TELEVENDA masks are fixed literal runs of 'Z' of different
        // lengths. Like RESGATE_PEDIDO, they stay the same whatever value maskNumerico has, and
        // none of them is set to keyboard editing.
        EstadoPDV estadoPagamentoConta = new EstadoPDV("PAGAMENTO_CONTA", MensagensPDV.getDescricao("PDV202"), "ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ");
        EstadoPDV estadoPagamentoContaNegociada = new EstadoPDV("PAGAMENTO_CONTA_NEGOCIADA", MensagensPDV.getDescricao("PDV203"), "ZZZZZZZZZ");
        EstadoPDV estadoTelevenda = new EstadoPDV("TELEVENDA", MensagensPDV.getDescricao("PDV204"), "ZZZZZZZZZZZZZZ");
        // These three receipt states are built the same way as RECEBIMENTO: message key ENOP08 and
        // an empty mask. They differ only by their stored key.
        EstadoPDV estadoRecebPagamentoConta = new EstadoPDV("RECEB_PAGAMENTO_CONTA", MensagensPDV.getDescricao("ENOP08"), "");
        EstadoPDV estadoRecebPagamentoContaNegoc = new EstadoPDV("RECEB_PAGAMENTO_CONTA_NEGOCIADA", MensagensPDV.getDescricao("ENOP08"), "");
        EstadoPDV estadoRecebCreditoDigital = new EstadoPDV("RECEB_CREDITO_DIGITAL", MensagensPDV.getDescricao("ENOP08"), "");

	      //incluimos ou atualizamos, de acordo com o caso
	      try {
	    	// From here on, every state object built above is written once, through the same
	    	// update-or-insert pair, in the order shown. A failure stops the sequence at that
	    	// state, and all states after it are neither updated nor inserted.
	    	cptEstadoPDV.atualiza(estadoLoginVenda);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoLoginVenda);
	      }
	      try {
	    	cptEstadoPDV.atualiza(estadoLoginCancPedido);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoLoginCancPedido);
	      } 
	      try {
	    	cptEstadoPDV.atualiza(estadoLoginAprovaLibera);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoLoginAprovaLibera);
	      } 
	      try {
	    	cptEstadoPDV.atualiza(estadoLoginCargaBase);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoLoginCargaBase);
	      } 
	      try {
	    	cptEstadoPDV.atualiza(estadoLoginFechamento);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoLoginFechamento);
	      } 
	      try {
	    	cptEstadoPDV.atualiza(estadoLoginPedido);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoLoginPedido);
	      } 
	      CSIDebug.println("Vou incluir estado sel vend...");
	      try {
	    	cptEstadoPDV.atualiza(estadoSelecaoVendedorVenda);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoSelecaoVendedorVenda);
	      } 
	      try {
	    	cptEstadoPDV.atualiza(estadoSelecaoVendedorCancPedido);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoSelecaoVendedorCancPedido);
	      } 
	      try {
	    	cptEstadoPDV.atualiza(estadoSelecaoVendedorAprovaLibera);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoSelecaoVendedorAprovaLibera);
	      } 
	      try {
	    	cptEstadoPDV.atualiza(estadoSelecaoVendedorPedido);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoSelecaoVendedorPedido);
	      } 
	      
	      CSIDebug.println("Inclusao do estado sel vend...OK");
	      
	      try {
	    	// ESTADO_SELECAO_PEDIDO is written after the four seller-selection states, which
	    	// matches its place in construction order.
	    	cptEstadoPDV.atualiza(estadoSelecaoPedido);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoSelecaoPedido);
	      } 
	      
	      CSIDebug.println("Inclusao do estado sel pedido OK");

	      try {
	    	cptEstadoPDV.atualiza(estadoVendaAPrazo);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoVendaAPrazo);
	      } 

	      CSIDebug.println("Inclusao do estado venda a prazo...OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoSelecaoVendaAPrazo);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoSelecaoVendaAPrazo);
	      } 

	      CSIDebug.println("Inclusao do estado selecao de venda a prazo...OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoInformaCliente);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoInformaCliente);
	      } 

	      CSIDebug.println("Inclusao do estado informa cliente OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoSelecaoProduto);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoSelecaoProduto);
	      } 

	      CSIDebug.println("Inclusao do estado selecao de produto OK");
	      
	      try {
	    	// ESTADO_FORMAS_PGTO is written here, ahead of the plain payment family, even though
	    	// it is constructed after all of the payment sub-states.
	    	cptEstadoPDV.atualiza(estadoFormasPgto);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoFormasPgto);
	      } 

	      CSIDebug.println("Inclusao do estado formas de pgto OK");

	      try {
	    	// ESTADO_FORMAS_PGTO_A_PRAZO follows straight after ESTADO_FORMAS_PGTO, long before
	    	// the A_PRAZO sub-states it is grouped with during construction.
	    	cptEstadoPDV.atualiza(estadoFormasPgtoAPrazo);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoFormasPgtoAPrazo);
	      } 

	      CSIDebug.println("Inclusao do estado formas de pgto a prazo OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoFimVenda);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoFimVenda);
	      } 

	      CSIDebug.println("Inclusao do estado fim de venda OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoDadosCliente);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosCliente);
	      } 

	      CSIDebug.println("Inclusao do estado dados cliente OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoMeiosEntrega);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoMeiosEntrega);
	      } 

	      CSIDebug.println("Inclusao do estado meios entrega OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoCancelamentoPedido);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoCancelamentoPedido);
	      } 

	      CSIDebug.println("Inclusao do estado cancela pedido OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoAprovaLibera);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoAprovaLibera);
	      } 

	      CSIDebug.println("Inclusao do estado aprova / libera OK");
	      
	      try {
	    	// The plain payment family is written in the same order it was built: the processing
	    	// state, then BONUS, CARTAO, CHEQUE, DINHEIRO and the two FORMA_GEN variants.
	    	cptEstadoPDV.atualiza(estadoProcFormas);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoProcFormas);
	      } 

	      CSIDebug.println("Inclusao do estado processamento de formas OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoDadosBonus);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosBonus);
	      } 

	      CSIDebug.println("Inclusao do estado dados carta creditoOK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoDadosCartao);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosCartao);
	      } 

	      CSIDebug.println("Inclusao do estado dados cartao creditoOK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoDadosCheque);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosCheque);
	      } 

	      CSIDebug.println("Inclusao do estado dados cheque creditoOK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoDadosDinheiro);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosDinheiro);
	      } 

	      CSIDebug.println("Inclusao do estado dados dinheiro creditoOK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoDadosFGComDados);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosFGComDados);
	      } 

	      CSIDebug.println("Inclusao do estado dados forma gen. com dados creditoOK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoDadosFGSemDados);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosFGSemDados);
	      } 

	      CSIDebug.println("Inclusao do estado dados forma gen. sem dados creditoOK");
	      
	      try {
	    	// The A_PRAZO family follows, in the same seven-step order as the plain family.
	    	cptEstadoPDV.atualiza(estadoProcFormasAPrazo);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoProcFormasAPrazo);
	      } 

	      CSIDebug.println("Inclusao do estado processamento de formas a prazo OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoDadosBonusAPrazo);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosBonusAPrazo);
	      } 

	      CSIDebug.println("Inclusao do estado dados carta credito a prazo OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoDadosCartaoAPrazo);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosCartaoAPrazo);
	      } 

	      CSIDebug.println("Inclusao do estado dados cartao credito a prazo OK");

	      try {
	    	cptEstadoPDV.atualiza(estadoDadosChequeAPrazo);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosChequeAPrazo);
	      } 

	      CSIDebug.println("Inclusao do estado dados cheque credito a prazo OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoDadosDinheiroAPrazo);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosDinheiroAPrazo);
	      } 

	      CSIDebug.println("Inclusao do estado dados dinheiro credito a prazo OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoDadosFGComDadosAPrazo);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosFGComDadosAPrazo);
	      } 

	      CSIDebug.println("Inclusao do estado dados forma gen. com dados credito a prazo OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoDadosFGSemDadosAPrazo);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosFGSemDadosAPrazo);
	      } 

	      CSIDebug.println("Inclusao do estado dados forma gen. sem dados credito a prazo OK");
	      
	      try {
	    	// The A_PRAZO_ENTRADA family is next, again in the seven-step order.
	    	cptEstadoPDV.atualiza(estadoProcFormasAPrazoEntrada);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoProcFormasAPrazoEntrada);
	      } 

	      CSIDebug.println("Inclusao do estado processamento de formas a prazo Entrada OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoDadosBonusAPrazoEntrada);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosBonusAPrazoEntrada);
	      } 

	      CSIDebug.println("Inclusao do estado dados carta credito a prazo Entrada OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoDadosCartaoAPrazoEntrada);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosCartaoAPrazoEntrada);
	      } 

	      CSIDebug.println("Inclusao do estado dados cartao credito a prazo Entrada OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoDadosChequeAPrazoEntrada);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosChequeAPrazoEntrada);
	      } 

	      CSIDebug.println("Inclusao do estado dados cheque credito a prazo Entrada OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoDadosDinheiroAPrazoEntrada);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosDinheiroAPrazoEntrada);
	      } 

	      CSIDebug.println("Inclusao do estado dados dinheiro credito a prazo Entrada OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoDadosFGComDadosAPrazoEntrada);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosFGComDadosAPrazoEntrada);
	      } 

	      CSIDebug.println("Inclusao do estado dados forma gen. com dados credito a prazo Entrada OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoDadosFGSemDadosAPrazoEntrada);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosFGSemDadosAPrazoEntrada);
	      } 

	      CSIDebug.println("Inclusao do estado dados forma gen. sem dados credito a prazo Entrada OK");
	      
	      try {
	    	// Both remaining A_PRAZO states are written after the ENTRADA family, which mirrors
	    	// their construction order.
	    	cptEstadoPDV.atualiza(estadoDadosClienteAPrazo);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosClienteAPrazo);
	      } 

	      CSIDebug.println("Inclusao estado dados cliente a prazo");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoSelecaoMeiosEntregaAPrazo);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoSelecaoMeiosEntregaAPrazo);
	      } 

	      CSIDebug.println("Inclusao estado selecao meio entrega a prazo");
	      
	      try {
	    	// The A_VISTA block opens with ESTADO_FORMAS_PGTO_A_VISTA, and its seven sub-states
	    	// follow in the usual order.
	    	cptEstadoPDV.atualiza(estadoFormasPgtoAVista);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoFormasPgtoAVista);
	      } 

	      CSIDebug.println("Inclusao do estado formas de pgto a vista OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoProcFormasAVista);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoProcFormasAVista);
	      } 

	      CSIDebug.println("Inclusao do estado processamento de formas a vista OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoDadosBonusAVista);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosBonusAVista);
	      } 

	      CSIDebug.println("Inclusao do estado dados carta credito a vista OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoDadosCartaoAVista);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosCartaoAVista);
	      } 

	      CSIDebug.println("Inclusao do estado dados cartao credito a vista OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoDadosChequeAVista);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosChequeAVista);
	      } 

	      CSIDebug.println("Inclusao do estado dados cheque credito a vista OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoDadosDinheiroAVista);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosDinheiroAVista);
	      } 

	      CSIDebug.println("Inclusao do estado dados dinheiro credito a vista OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoDadosFGComDadosAVista);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosFGComDadosAVista);
	      } 

	      CSIDebug.println("Inclusao do estado dados forma gen. com dados credito a vista OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoDadosFGSemDadosAVista);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDadosFGSemDadosAVista);
	      } 

	      CSIDebug.println("Inclusao do estado dados forma gen. sem dados credito a vista OK");
	      
	      try {
	    	// The solicitation states are written in construction order, from
	    	// ESTADO_SOLICITACAO_VENDEDOR through FECHADO_AV.
	    	cptEstadoPDV.atualiza(estadoSolicitacaoVendedor);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoSolicitacaoVendedor);
	      } 

	      CSIDebug.println("Inclusao do estado de solicitacao de vendedor OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoSolicitacaoPedido);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoSolicitacaoPedido);
	      } 

	      CSIDebug.println("Inclusao do estado de solicitacao de pedido OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoSolicitacaoCliente);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoSolicitacaoCliente);
	      } 

	      CSIDebug.println("Inclusao do estado de solicitacao de cliente OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoSolicitacaoProduto);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoSolicitacaoProduto);
	      } 

	      CSIDebug.println("Inclusao do estado de produto de PRODUTO OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoSolicitacaoLoja);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoSolicitacaoLoja);
	      } 

	      CSIDebug.println("Inclusao do estado solicitacao de loja OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoSolicitacaoQuantidade);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoSolicitacaoQuantidade);
	      } 

	      CSIDebug.println("Inclusao do estado de solicitacao de quant. OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoSolicitacaoDesconto);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoSolicitacaoDesconto);
	      } 

	      // The trace printed after ESTADO_SOLICITACAO_DESCONTO repeats the text printed after
	      // ESTADO_SOLICITACAO_PRODUTO, so the log alone does not show which of the two writes
	      // last succeeded.
	      CSIDebug.println("Inclusao do estado de produto de PRODUTO OK");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoSolicitacaoFormaPgto);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoSolicitacaoFormaPgto);
	      } 

	      CSIDebug.println("Inclusao do estado de solicitacao de forma de pgto Ok");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoSolicitacaoPlanoPgto);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoSolicitacaoPlanoPgto);
	      } 

	      CSIDebug.println("Inclusao do estado de solicitacao de plano de pgto Ok");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoSolicitacaoValorPlanoForma);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoSolicitacaoValorPlanoForma);
	      } 

	      CSIDebug.println("Inclusao do estado de solicitacao de valor plano de pgto Ok");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoTotalizacaoPedido);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoTotalizacaoPedido);
	      } 

	      CSIDebug.println("Inclusao do estado de totalizacao do pedido Ok");
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoFechadoAV);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoFechadoAV);
	      } 

	      CSIDebug.println("Inclusao do estado fechado do AV Ok");
	      
	      try {
	    	// From this point to the commit, no progress trace is printed per state. A failure
	    	// among these writes is located only through the exception it raises.
	    	cptEstadoPDV.atualiza(estadoFechado);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoFechado);
	      } 

	      try {
	    	cptEstadoPDV.atualiza(estadoAberto);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoAberto);
	      } 

	      try {
	    	cptEstadoPDV.atualiza(estadoDisponivel);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoDisponivel);
	      } 
	      
	      try {
	    	cptEstadoPDV.atualiza(estadoPausa);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoPausa);
	      } 
	      
	      try {
	    	// VENDA is stored with the keyboard-editing flag and the mask chosen from maskNumerico
	    	// at the top of the method.
	    	cptEstadoPDV.atualiza(estadoVenda);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoVenda);
	      } 

	      try {
	    	cptEstadoPDV.atualiza(estadoSubTotal);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoSubTotal);
	      } 

	      try {
	    	cptEstadoPDV.atualiza(estadoRecebimento);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoRecebimento);
	      } 

	      try {
	    	cptEstadoPDV.atualiza(estadoConsultaDeDisponivel);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoConsultaDeDisponivel);
	      } 	

	      try {
	    	cptEstadoPDV.atualiza(estadoConsultaDaVenda);
	      } catch(ExcecaoObjetoInexistente ex){
	      	cptEstadoPDV.inclui(estadoConsultaDaVenda);
	      } 
	      try {
		    	  // The deeper indentation of the next few blocks does not change their behaviour:
		    	  // each still runs atualiza first and falls back to inclui.
		    	  cptEstadoPDV.atualiza(estadoResgatePedido);
		      } catch(ExcecaoObjetoInexistente ex){
		      	cptEstadoPDV.inclui(estadoResgatePedido);
		      } 	

		      try {
		    	cptEstadoPDV.atualiza(estadoSubTotalPedidos);
		      } catch(ExcecaoObjetoInexistente ex){
		      	cptEstadoPDV.inclui(estadoSubTotalPedidos);
		      } 	
		      try {
			    	  cptEstadoPDV.atualiza(estadoCancelamentoQualquerItem);
			      } catch(ExcecaoObjetoInexistente ex){
			      	cptEstadoPDV.inclui(estadoCancelamentoQualquerItem);
			      } 	

          try {
            // The four pre-sale states are written in the order they were built, each with its own
            // key.
            cptEstadoPDV.atualiza(estadoPreVendaAtiva);
          } catch (ExcecaoObjetoInexistente ex) {
            cptEstadoPDV.inclui(estadoPreVendaAtiva);
          }

          try {
            cptEstadoPDV.atualiza(estadoConsultaPreVendaAtiva);
          } catch (ExcecaoObjetoInexistente ex) {
            cptEstadoPDV.inclui(estadoConsultaPreVendaAtiva);
          }

          try {
            cptEstadoPDV.atualiza(estadoSubTotalPedidosPreVendaAtiva);
          } catch (ExcecaoObjetoInexistente ex) {
            cptEstadoPDV.inclui(estadoSubTotalPedidosPreVendaAtiva);
          }

          try {
            cptEstadoPDV.atualiza(estadoCancelamentoQualquerItemPreVendaAtiva);
          } catch (ExcecaoObjetoInexistente ex) {
            cptEstadoPDV.inclui(estadoCancelamentoQualquerItemPreVendaAtiva);
          }

          try {
              // The account-payment states, TELEVENDA and the three receipt states close the
              // sequence, in construction order.
              cptEstadoPDV.atualiza(estadoPagamentoConta);
            } catch (ExcecaoObjetoInexistente ex) {
              cptEstadoPDV.inclui(estadoPagamentoConta);
            }

          try {
              cptEstadoPDV.atualiza(estadoPagamentoContaNegociada);
            } catch (ExcecaoObjetoInexistente ex) {
              cptEstadoPDV.inclui(estadoPagamentoContaNegociada);
            }

          try {
              cptEstadoPDV.atualiza(estadoTelevenda);
            } catch (ExcecaoObjetoInexistente ex) {
              cptEstadoPDV.inclui(estadoTelevenda);
            }
          
          try {
              cptEstadoPDV.atualiza(estadoRecebPagamentoConta);
            } catch (ExcecaoObjetoInexistente ex) {
              cptEstadoPDV.inclui(estadoRecebPagamentoConta);
            }
          
          try {
              cptEstadoPDV.atualiza(estadoRecebPagamentoContaNegoc);
            } catch (ExcecaoObjetoInexistente ex) {
              cptEstadoPDV.inclui(estadoRecebPagamentoContaNegoc);
            }
            
          try {
              // RECEB_CREDITO_DIGITAL is the last write. The commit that follows it is reached
              // only when every earlier write passed, and only then does control fall through to
              // the success trace.
              cptEstadoPDV.atualiza(estadoRecebCreditoDigital);
            } catch (ExcecaoObjetoInexistente ex) {
              cptEstadoPDV.inclui(estadoRecebCreditoDigital);
            }

          // comitamos a transacao
	      concentrador.getCadastroBancoOperacoes().commitTransaction();

	    } catch (ExcecaoEstadoInvalido f_ex){
	      // nao deveria ocorrer, mas se ocorrer, eh ruim
	      f_ex.printStackTrace();
	      // ExcecaoEstadoInvalido is printed and then replaced by an ExcecaoErroCAD wrapping a new
	      // ExcecaoLocal that carries only a fixed message. f_ex is not passed to either new
	      // exception, so its details appear only in the printed stack trace.
	      throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos estados do pdv"));
	    } 
      }catch(ExcecaoCADFatal ex){
	      // Each of the four data-layer exceptions is passed as the argument of a new
	      // ExcecaoErroCAD. Callers therefore see only the declared types, whether the failure
	      // came from beginTransaction, a write or commitTransaction.
	      throw new ExcecaoErroCAD(ex);
      }catch(ExcecaoCADTransacaoEmAndamento ex){
        throw new ExcecaoErroCAD(ex);
      }catch(ExcecaoCADOpcaoInvalida ex){
        throw new ExcecaoErroCAD(ex);
      }catch(ExcecaoCADNaoHaTransacaoEmAndamento ex){
        throw new ExcecaoErroCAD(ex);
      // alem da excecao de Erro CAD, tb pode vir aqui, informando que uma das excecoes vindas, 
	  // deu-se pq o id ja existente (o que nao deveria ocorrer). Este caso, eh a 
	  // melhor forma q temos de repassar tal informacao. Realiza um rollback da transao e 
	  // dispara a excecao.
      }catch(ExcecaoObjetoJaExistente ex){
	      // rollback
	      try {
	        // Rollback is attempted before rethrowing. Any exception it raises, including one from
	        // getCadastroBancoOperacoes, is swallowed by the empty catch so that the caller still
	        // receives the original exception.
	        concentrador.getCadastroBancoOperacoes().rollbackTransaction();
	      }catch(Exception in_ex){
	      }	
    	  // The same ExcecaoObjetoJaExistente object is rethrown, which is why the method declares
    	  // it alongside ExcecaoErroCAD.
    	  throw ex;
      }   
      // Reached only when none of the catches fired, meaning the inner try ran through to the end,
      // commitTransaction included.
      CSIDebug.println("Instalei os Estados com sucesso !!!");
    }
}
