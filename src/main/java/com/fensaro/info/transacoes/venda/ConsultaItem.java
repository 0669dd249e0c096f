/*
 * Records a product lookup as a transaction event, keeping the queried product code next to the
 * NSU and time handled by EventoTransacao. The product is set once in the public constructor and
 * persisted through the ObjectStore hooks, which read, write and clear it as class field 1 before
 * calling the superclass. getDado converts the event into a DadoConsultaItem for data exchange.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;

public class ConsultaItem extends EventoTransacao {
	
/**
 * Private no-argument constructor, so outside code must supply a product or go through the
 * ClassInfo constructor.
 */
private ConsultaItem() {}

public ConsultaItem(String nsu, Hora hora, CodGeral produto) throws ExcecaoStringInvalido, ExcecaoHoraInvalida, ExcecaoProdutoInvalido {
	super(nsu, hora);
	// A null product is rejected with ExcecaoProdutoInvalido, and only after the superclass
	// constructor has already run with nsu and hora.
	if (produto == null) {
		throw new ExcecaoProdutoInvalido();
	}
	this.produtoConsultado = produto;
}
public CodGeral getProduto() {
	// A negative state makes the getter fetch the object's contents from the store first, so the
	// field is never read while still unloaded.
	if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
	}
	return produtoConsultado;
}
/**
 * Self-test: building an event with a null product must throw ExcecaoProdutoInvalido; any other
 * ExcecaoP2k is reported as unexpected, and finaliza runs on both paths.
 */
public static void main(String[] args) {
	try {
		Testador t = new Testador("ConsultaItem");
		try {
			try {
				{
					new ConsultaItem("x", new Hora(), null);
					t.imprime("Excecao Esperada não ocorreu", "Erro", "Geração de Excecao Esperada não ocorreu.");
				}
			}
			catch (ExcecaoProdutoInvalido e1) {
				t.imprime("Excecao Esperada:", "Gerada Excecao Esperada", "Gerada Excecao Esperada");
			}
			t.finaliza();
		}
		catch (ExcecaoP2k e) {
			t.imprime("Erro - Excecao Inesperada", "ERRO", e + " classe=" + e.getClass() + " id=" + e.getCodigo() + " msg=" + e.getMessage());
			t.finaliza();
		}
	}
	catch (IOException e) {
		System.out.println(e);
		e.printStackTrace();
	}
}

/**
 * Each null value is skipped, leaving the matching field of the returned holder unset; getProduto
 * is called twice and either call may trigger a fetch.
 */
public DadoEventoTransacao getDado() {
	DadoConsultaItem dados = new DadoConsultaItem();
	if (this.getNsu() != null) {
           	DadoString dadoNsu = new DadoString();
           	dadoNsu.setValor(this.getNsu());
           	dados.setNsu(dadoNsu);
   		}
	if (this.getHora() != null) {
			DadoHora dadoHora = new DadoHora();
			dadoHora.setValor(this.getHora());
			dados.setHora(dadoHora);
		}
	if (this.getProduto() != null) {
			DadoCodGeral dadoCodGeral = new DadoCodGeral();
			dadoCodGeral.setValor(getProduto());
			dados.setProdutoConsultado(dadoCodGeral);
		}
	return dados;
}
private CodGeral produtoConsultado;
public void initializeContents(GenericObject object) {
   // Index 1 is the first entry of the fields array in ConsultaItemClassInfo, so the two must
   // change together.
   produtoConsultado = (CodGeral) object.getClassField(1, myOdiClassInfoInstance);
   super.initializeContents(object);
}
public void flushContents(GenericObject object) {
   object.setClassField(1, this.produtoConsultado, this.myOdiClassInfoInstance);
   super.flushContents(object);
}
public void clearContents() {
   this.produtoConsultado = null;
   super.clearContents();
}
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.ConsultaItem");

  public ConsultaItem(ClassInfo info) {
     super(info);
  }
}
