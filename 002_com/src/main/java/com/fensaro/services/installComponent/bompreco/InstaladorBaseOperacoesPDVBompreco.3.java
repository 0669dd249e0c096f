package com.fensaro.services.installComponent.bompreco;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaFuncao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIDebug;

public class InstaladorBaseOperacoesPDVBompreco extends InstaladorBaseOperacoesPDV {

	// Builds the array of point-of-sale keys and sets the description of each one.
	protected Tecla[] criarTeclas() throws ExcecaoErroCAD {
		CSIDebug.println("Criando teclas do PDV...");
		// The size must equal the number of keys added below: 51 now fill indexes 0 to 50 exactly.
		// Adding a key without raising this throws ArrayIndexOutOfBoundsException, and removing
		// one leaves a null slot at the end of the returned array.
		Tecla tecla[] = new Tecla [51];
		// x is the next free slot and is bumped after every key, so a key can be inserted or moved
		// without renumbering the others.
		int x = 0;
		tecla[x] = new Tecla("ENTRA",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST113"));
		x++;
		tecla[x] = new Tecla("VOLTA",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST114"));
		x++;
		tecla[x] = new Tecla("TOTAL",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST115"));
		x++;
		tecla[x] = new Tecla("DINHEIRO",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST116"));
		x++;
		// SCANNER is the only key created with 2 as its second argument; every other key passes 1.
		tecla[x] = new Tecla("SCANNER",2);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST117"));
		x++;
		tecla[x] = new Tecla("X",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST118"));
		x++;
		tecla[x] = new Tecla("FX",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST119"));
		x++;
		tecla[x] = new Tecla("FZ",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST120"));
		x++;
		tecla[x] = new Tecla("REABERTURA",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST121"));
		x++;
		// FUNCAO is the only key built as a TeclaFuncao. The cast below still works because it
		// goes through the same TeclaPressionada type as the rest.
		tecla[x] = new TeclaFuncao("FUNCAO",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST122"));
		x++;
		tecla[x] = new Tecla("CHEQUE",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST123"));
		x++;
		tecla[x] = new Tecla("CHEQUEPRE",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST124"));
		x++;		
		tecla[x] = new Tecla("TICKET_ON_LINE",1);
		((TeclaPressionada)tecla[x]).setDescricao("INST255");
		x++;
		tecla[x] = new Tecla("CONVENIO",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST126"));
		x++;		
		tecla[x] = new Tecla("DOLAR",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST127"));
		x++;		
		tecla[x] = new Tecla("EURO",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST128"));
		x++;	
		tecla[x] = new Tecla("PLANOS POR FAIXA",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST129"));
		x++;
		tecla[x] = new Tecla("REPETE",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST147"));
		x++;
		tecla[x] = new Tecla("CONSULTA ITEM",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST148"));
		x++;
		tecla[x] = new Tecla("CANCELA_ITEM",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST149"));
		x++;
		tecla[x] = new Tecla("CARREGA_ARQUIVO",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST158"));
		x++;
		tecla[x] = new Tecla("SUBTOTAL",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST159"));
		x++;	
		tecla[x] = new Tecla("TEFDEBITO",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST160"));
		x++;
		tecla[x] = new Tecla("TEFCREDITO",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST161"));
		x++;
		tecla[x] = new Tecla("TEFPRE",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("TEF PREDATADO"));
		x++;	
		
		tecla[x] = new Tecla("CARTAO_OFF",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST273"));
		x++;		
		tecla[x] = new Tecla("VALE",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("VALE"));
		x++;				
		tecla[x] = new Tecla("DESCONTO_VENDA",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST205"));
		x++;
		tecla[x] = new Tecla("CANCELA_QUALQUER_ITEM",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST206"));
		x++;
		tecla[x] = new Tecla("UPLOAD_BASE",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST207"));
		x++;
		tecla[x] = new Tecla("EMITE_LEITURA",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST210"));
		x++;
		tecla[x] = new Tecla("PAUSA",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST208"));
		x++;
		tecla[x] = new Tecla("CARREGA_BASE_AUTO",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST163"));
		x++;
		tecla[x] = new Tecla("VENDA_VENDEDOR",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST250"));
		x++;		
		
		tecla[x] = new Tecla("SANGRIA",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST251"));
		x++;	
		tecla[x] = new Tecla("PROCESSA_LOTE",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST245"));
	x++;	
		tecla[x] = new Tecla("EXIBE_PLANOS",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST264"));
		x++;	
		tecla[x] = new Tecla("POWER_OFF",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST265"));
		x++;
		tecla[x] = new Tecla("DEVOLUCAO",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST277"));
		x++;
		tecla[x] = new Tecla("ABERTURA_GAVETA",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST365"));
		x++;
		tecla[x] = new Tecla("VENDA SECAO",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST209"));
		x++;
		// From here several keys take fixed text as their description instead of a lookup in
		// Mensagens, so it stays the same whatever messages are loaded.
		tecla[x] = new Tecla("RESGATE_PEDIDO",1);
		((TeclaPressionada)tecla[x]).setDescricao("RESGATE PEDIDO");
		x++;
		tecla[x] = new Tecla("TECLA_RESGATE_VENDA",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST368"));
		x++;
		tecla[x] = new Tecla("TECLA_CONSULTA_PEDIDOS",1);
		((TeclaPressionada)tecla[x]).setDescricao("CONSULTA DE PEDIDOS");
		x++;
		// This key reuses message INST126, the same description as CONVENIO, so the two show the
		// same text unless that message is changed for both.
		tecla[x] = new Tecla("CONVENIO_ON_LINE",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST126"));
		x++;
		tecla[x] = new Tecla("CREDITO_DIGITAL",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST369"));
		x++;
		tecla[x] = new Tecla("PAGTO_CONTA",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST279"));
		x++;
		tecla[x] = new Tecla("PRESTACAO_CONTAS",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST280"));
		x++;	
		tecla[x] = new Tecla("HABILITACAO_SERVICOS",1);
		((TeclaPressionada)tecla[x]).setDescricao("HABILITACAO DE SERVICOS");
		x++;	
		tecla[x] = new Tecla("HABILITACAO_VENDA_VENDEDOR",1);
		((TeclaPressionada)tecla[x]).setDescricao("HABILITACAO DE VENDA COM VENDEDOR");
		x++;	
		tecla[x] = new Tecla("HABILITACAO_VENDA_FARMACIA",1);
		((TeclaPressionada)tecla[x]).setDescricao("HABILITACAO DE VENDA FARMACIA");
		// No increment follows the last key because it already fills the final slot, index 50, so
		// x is 50 here.
		return tecla;
		
	}
	
}
