/*
 * Models a sale order: a code that forms its key, a customer, a partial-delivery flag, an optional
 * time, a set of ordered items and a set of chosen payment plans, each paired with a value. The
 * constructor rejects null arguments and builds both empty sets. It then adds the first plan and
 * the first item, so a newly built order starts with one of each. Items are found and removed by
 * their string number. Plans are added or updated through setPlanoEscolhido and read back by the
 * plan itself.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.clientes.Cliente;
import com.fensaro.info.pedido.ConjuntoItemPedido;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.planosPagamentos.ChavePlanoPagamento;
import com.fensaro.info.planosPagamentos.ExcecaoPlanoPagamentoInvalido;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoClienteInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.util.Enumeration;

public class Pedido extends ObjetoCadastro{

    //atributos 
    private String codigo;
    /**
     * The constructor does not set this, so it stays null until setHora is called.
     */
    private com.fensaro.info.datas.Hora hora = null;
    private boolean entregaParcial = false;
    private ConjuntoItemPedido itens;
    private Cliente clientePedido;
    private ConjuntoPlanosEscolhidos planosEscolhidos;

    //mensagens
    private static final String MENSAGEM1 = "TRVE09";

    //construtor padrão
    public Pedido(	String novoCodigo,
                  Cliente cliente,
                  boolean parcial,
                  PlanoPagamento plano,
                  ValorPorPlano valor,
                  ItemPedido novosItem) 	throws 	ExcecaoItemPedidoInvalido,
                                                    ExcecaoPlanoPagamentoInvalido,
                                                    ExcecaoValorPorPlanoInvalido,
                                                    ExcecaoStringInvalido,
                                                    ExcecaoClienteInvalido{
        // The checks run in this order, so when several arguments are null the first failing check
        // decides which exception is thrown. Only null is rejected for the code; an empty string
        // passes.
        if(novoCodigo == null){
            throw new ExcecaoStringInvalido(MENSAGEM1);
        }
        if(cliente == null){
            throw new ExcecaoClienteInvalido();
        }
        if(plano == null){
            throw new ExcecaoPlanoPagamentoInvalido();
        }
        if(valor == null){
            throw new ExcecaoValorPorPlanoInvalido();
        }
        if(novosItem == null){
            throw new ExcecaoItemPedidoInvalido();
        }
        codigo = novoCodigo;
        clientePedido = cliente;
        entregaParcial = parcial;
        // Both sets must exist before setPlanoEscolhido and incluiItem run, because those methods
        // write into them.
        planosEscolhidos = new ConjuntoPlanosEscolhidos();
        itens = new ConjuntoItemPedido();
        setPlanoEscolhido(valor,plano);
        try{
            incluiItem(novosItem);
        }catch(ExcecaoObjetoJaExistente e){
            //não ocorrerá, o conjunto de itens acabou de ser criado
            throw new ExcecaoItemPedidoInvalido();
        }
    }

	//metodos de acesso
	public ItemPedido buscaItem(String numero) throws ExcecaoObjetoInexistente{
		// A new ChaveString is built from the number on each call. A number with no item lets
		// ExcecaoObjetoInexistente from the set reach the caller.
		return (ItemPedido)this.itens.busca(new com.fensaro.info.tiposGerais.ChaveString(numero));
	}
	public void excluiItem(String numero) throws ExcecaoObjetoInexistente{
		this.itens.deleta(new com.fensaro.info.tiposGerais.ChaveString(numero));
	}
	public void excluiPlanoEscolhido(int codigo) throws ExcecaoObjetoInexistente{
		this.planosEscolhidos.deleta(new ChaveInteira(codigo));
	}
	/**
	 * The key is rebuilt from codigo on each call. codigo has no setter, so the key text never
	 * changes after construction.
	 */
	public com.fensaro.info.tiposGerais.Chave getChave(){
		return new com.fensaro.info.tiposGerais.ChaveString(codigo);
	}
	public String getChaveString(){
		return getChave().toString();
	}
	public Cliente getClientePedido(){
		return this.clientePedido;
	}
	public String getCodigo(){
		return codigo;
	}
	public boolean getEntregaParcial(){
		return entregaParcial;
	}
	public com.fensaro.info.datas.Hora getHora(){
		return hora;
	}
	/**
	 * Finds the PlanosEscolhidos entry through a key built from the plan and returns the value
	 * paired with it. A plan that was never chosen lets ExcecaoObjetoInexistente through.
	 */
	public ValorPorPlano getPlanoEscolhido(PlanoPagamento plano) throws ExcecaoObjetoInexistente{
		PlanosEscolhidos esc = (PlanosEscolhidos)this.planosEscolhidos.busca(new ChavePlanoPagamento(plano));
		return esc.getValorPorPlano();
    }
    /**
     * Adding an item whose key is already in the set raises ExcecaoObjetoJaExistente from the set.
     * The constructor turns that case into ExcecaoItemPedidoInvalido.
     */
    public void incluiItem( ItemPedido item) throws ExcecaoObjetoJaExistente{
		this.itens.inclui(item);
	}
	public Enumeration listaItens(){
		return this.itens.elementos();
    }
    public Enumeration listaPlanoEscolhido(){
        return this.planosEscolhidos.elementos();
    }
    public static void main(java.lang.String[] args){}
	public void removePlanoEscolhido(PlanoPagamento plano) throws ExcecaoObjetoInexistente{
		this.planosEscolhidos.deleta(new ChavePlanoPagamento(plano));
	}
	public void setClientePedido(Cliente cliente){
		this.clientePedido = cliente;
	}
	public void setEntregaParcial(boolean entrega){
		this.entregaParcial = entrega;
	}
	public void setHora(com.fensaro.info.datas.Hora novaHora){
		this.hora = novaHora;
    }
    /**
     * setPlanoEscolhido
     *
     * Associa o valor ao plano escolhido, atualizando o existente ou incluindo um novo.
     * Não cria uma cópia do objeto passado.
     *
     */
    public void setPlanoEscolhido(ValorPorPlano valor, PlanoPagamento plano) throws ExcecaoPlanoPagamentoInvalido{
		// Presence is checked first so that an existing entry is updated in place and each plan
		// key keeps a single entry. For example, calling with the same plan and values 100 and
		// then 80 leaves one entry holding 80.
		ChavePlanoPagamento chave = new ChavePlanoPagamento(plano);
		if(this.planosEscolhidos.consulta(chave)){
			try{
				com.fensaro.info.transacoes.venda.PlanosEscolhidos esc = (com.fensaro.info.transacoes.venda.PlanosEscolhidos)this.planosEscolhidos.busca(chave);
				esc.setValorPorPlano(valor);
			}catch(ExcecaoObjetoInexistente e){
				// consulta reported the key but busca did not find it. The error is only printed,
				// the value is not stored, and the caller gets no exception.
				System.out.println("ERRO (ExcecaoObjetoInexistente), inconsistencia em setPlanoEscolhido de Dados.Transacoes.Venda.Pedido");
			}
		}else{
			// On this branch a null plan makes the PlanosEscolhidos constructor throw
			// ExcecaoPlanoPagamentoInvalido, the checked exception this method declares.
			com.fensaro.info.transacoes.venda.PlanosEscolhidos esc = new PlanosEscolhidos(plano);
			esc.setValorPorPlano(valor);
			try{
				this.planosEscolhidos.inclui(esc);
			}catch(ExcecaoObjetoJaExistente e){
				// Reached only if inclui finds the key after consulta did not. Like the update
				// branch, the error is printed and swallowed.
				System.out.println("ERRO (ExcecaoObjetoJaExistente), inconsistencia em setPlanoEscolhido de Dados.Transacoes.Venda.Pedido");
			}
		}
    }
}
