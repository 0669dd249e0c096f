/*
 * Applies a change request, given as a DadosPedido, to an order already held in the order
 * registry. The order is looked up by its code, and payment plans are looked up in the plan
 * registry. The registries are supplied once at construction and shared by every call. atualiza
 * finds the order, can check its version, and copies only the fields flagged as altered. It then
 * applies the chosen-plans vector element by element, in vector order, and returns the same Pedido
 * instance it fetched.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.clientes.CadastroClientes;
import com.fensaro.info.pedido.DadoOpcaoVetorItemPedido;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.ExcecaoPlanoPagamentoInvalido;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Vector;

public class MontaPedido
{
	/**
	 * Registry used by atualiza to fetch the order by its string code.
	 */
	private CadastroPedido cadastroPedido;
	private CadastroClientes cadastroClientes;
	/**
	 * Registry that resolves each chosen plan's integer code into a PlanoPagamento before the plan
	 * is added to or changed on the order.
	 */
	private CadastroPlanoPagamento cadastroPlanoPagamento;
	
	public MontaPedido(
						CadastroPedido cadPedido, CadastroClientes cadClientes, CadastroPlanoPagamento cadPlanoPagamento)
	{
		this.cadastroPedido = cadPedido;
		this.cadastroClientes = cadClientes;
		this.cadastroPlanoPagamento = cadPlanoPagamento;
	}
	
	/**
	 * The data, its code and the code's value must all be non-null, or ExcecaoDadoInvalido is
	 * thrown at the final else. Changes are made in place on the fetched Pedido, so if a later
	 * step throws, the steps before it have already been applied.
	 */
	public Pedido atualiza(DadosPedido dadosPedido, boolean checaVersao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
	{
		if (dadosPedido != null && dadosPedido.getCodigo() != null && dadosPedido.getCodigo().getValor() != null)
		{
			Pedido pedido = this.cadastroPedido.busca(new ChaveString(dadosPedido.getCodigo().getValor()));
			// When checaVersao is true, the request's version must equal the stored order's
			// version. For example, data read at version 3 against a stored version 4 is rejected,
			// so a change built from an older read cannot overwrite a newer one.
			if (checaVersao && ((DadosGerais) dadosPedido).getNumeroVersao() !=
				((ObjetoCadastro) pedido).getNumeroVersao())
			{
				throw new ExcecaoDadoInvalido();
			}
			
			// Each scalar field is applied only when its Dado is present and getAltera() is true.
			// A null or unflagged Dado leaves the order's value untouched.
			if (dadosPedido.getHora() != null && ((Dado) dadosPedido.getHora()).getAltera())
				pedido.setHora(dadosPedido.getHora().getValor());
			if (dadosPedido.getEntregaParcial() != null && ((Dado) dadosPedido.getEntregaParcial()).getAltera())
				pedido.setEntregaParcial(dadosPedido.getEntregaParcial().getValor());
			if (dadosPedido.getItens() != null && dadosPedido.getItens().getValor() != null && dadosPedido.getItens().getAltera())
			{
				Vector vetor = dadosPedido.getItens().getValor();
				for (int cont = 0; cont < vetor.size(); cont++)
				{
					DadoOpcaoVetorItemPedido elemento = (DadoOpcaoVetorItemPedido) vetor.elementAt(cont);
				}
			}
			
			// The vector holds DadoOpcaoVetorPlanosEscolhidos elements. A null element, or one
			// without a plan code, aborts with ExcecaoDadoInvalido. The plan is looked up before
			// the operation type is checked, so every element's code must resolve in the plan
			// registry.
			if (dadosPedido.getPlanosEscolhidos() != null && dadosPedido.getPlanosEscolhidos().getValor() != null && dadosPedido.getPlanosEscolhidos().getAltera())
			{
				Vector vetor = dadosPedido.getPlanosEscolhidos().getValor();
				for (int cont = 0; cont < vetor.size(); cont++)
				{
						DadoOpcaoVetorPlanosEscolhidos elemento = (DadoOpcaoVetorPlanosEscolhidos) vetor.elementAt(cont);
						if (elemento != null && elemento.getPlanoPagamento() != null)
						{
							PlanoPagamento plano = this.cadastroPlanoPagamento.busca(new ChaveInteira(elemento.getPlanoPagamento().getValor()));
							// "inclusao" and "alteracao" both call setPlanoEscolhido with the
							// element's value for that plan. A rejected plan, signalled by
							// ExcecaoPlanoPagamentoInvalido, is rethrown as ExcecaoDadoInvalido
							// with the original as its cause.
							if (((DadoOpcaoVetorGeral) elemento).getTipoOperacao().equals("inclusao"))
							{
								try
								{	
									pedido.setPlanoEscolhido(elemento.getValorPorPlano().getValor(),plano);
								}
								catch (ExcecaoPlanoPagamentoInvalido e)
								{
									throw new ExcecaoDadoInvalido(e);
								}
								
							} 
							else if (((DadoOpcaoVetorGeral) elemento).getTipoOperacao().equals("alteracao"))
							{
								try
								{	
									pedido.setPlanoEscolhido(elemento.getValorPorPlano().getValor(),plano);
								}
								catch (ExcecaoPlanoPagamentoInvalido e)
								{
									throw new ExcecaoDadoInvalido(e);
								}
								
							} 
							else if (((DadoOpcaoVetorGeral) elemento).getTipoOperacao().equals("exclusao"))
							{
								pedido.excluiPlanoEscolhido(elemento.getPlanoPagamento().getValor());
							}
						} 
						else
						{
							throw new ExcecaoDadoInvalido();
						}
					
				}



			}
			
			return pedido;
		} else
		{
			throw new ExcecaoDadoInvalido();
		}
	}
	
	
	public Pedido monta(DadosPedido dadosPedido) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{
		return null;
	}

}
