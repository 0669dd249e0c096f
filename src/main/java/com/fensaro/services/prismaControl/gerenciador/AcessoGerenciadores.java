/*
 * Routes a command code to the processor object that handles it. The constructor fetches each
 * processor through its static getMyInstance accessor and keeps it in a field. getGerenciador then
 * compares the code string against fixed literals and returns one of those fields. Callers
 * construct the object once, then ask it for a processor per command.
 */
package com.fensaro.services.prismaControl.gerenciador;

import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoServico;
import com.fensaro.services.prismaControl.gerenciador.impl.GerenciadorCliente;
import com.fensaro.services.prismaControl.gerenciador.impl.GerenciadorNumeroNota;
import com.fensaro.services.prismaControl.gerenciador.impl.GerenciadorProduto;
import com.fensaro.services.prismaControl.gerenciador.impl.GerenciadorStatus;
import com.fensaro.services.prismaControl.gerenciador.impl.GerenciadorTransacao;
import com.fensaro.services.prismaControl.gerenciador.impl.GerenciadorUsuario;
import com.fensaro.util.CSIDebug;

public class AcessoGerenciadores {

	GerenciadorProduto gerProduto;
	GerenciadorUsuario gerUsuario;
	GerenciadorStatus gerStatus;
	GerenciadorTransacao gerTransacao;
	GerenciadorCliente gerCliente;
    GerenciadorNumeroNota  gerNumNota;


	/**
	 * Construtor: Obtem as referencias para os gerenciadores necessarios   para a   operacao do servico   (devem   ser obtidos atraves do padrao
	 * Singleton).
	 * 
	 * @throws ExcecaoInicializacaoServico
	 */
	public AcessoGerenciadores() throws ExcecaoInicializacaoServico {
		// An ExcecaoLocal from any of these lookups aborts construction, wrapped as
		// ExcecaoInicializacaoServico with code GWPR0160. Lookups after the failing one are never
		// attempted.
		try {
			gerUsuario = GerenciadorUsuario.getMyInstance();
			gerProduto = GerenciadorProduto.getMyInstance();
			gerStatus = GerenciadorStatus.getMyInstance();
			gerTransacao = GerenciadorTransacao.getMyInstance();
            gerNumNota = GerenciadorNumeroNota.getMyInstance();
			// TODO obter gerente de cliente
		} catch (ExcecaoLocal e) {
			throw new ExcecaoInicializacaoServico("GWPR0160", e);
		}
	}

	/**
	 * Retorna o gerenciador de um determinado componente Corporativo.
	 * 
	 * @param codigoComando
	 *            codigo do Componente Corporativo
	 * @return objeto que implemementa a Interface de Processamento de Comando
	 */
	public InterfaceProcComando getGerenciador(String codigoComando) {

		// TODO retornar gerenciador de cliente
		if (codigoComando.equals("001") || codigoComando.equals("005") || codigoComando.equals("006") || codigoComando.equals("007")) {
   		    // Four codes share the product processor: 001 and 005 through 007.
   		    CSIDebug.println("** AcessoGerenciadores: getGerenciador(): Produto", Integer.MAX_VALUE);
			return gerProduto;

		} else if (codigoComando.equals("002")) {
    		CSIDebug.println("** AcessoGerenciadores: getGerenciador(): Usuario", Integer.MAX_VALUE); 
			return gerUsuario;

		} else if (codigoComando.equals("003")) {
    		CSIDebug.println("** AcessoGerenciadores: getGerenciador(): Transacao", Integer.MAX_VALUE); 
			return gerTransacao;

		} else if (codigoComando.equals("004")) {
    		CSIDebug.println("** AcessoGerenciadores: getGerenciador(): Cliente", Integer.MAX_VALUE); 
			return gerCliente;

		} else if (codigoComando.equals("101")) {
    		CSIDebug.println("** AcessoGerenciadores: getGerenciador(): Status", Integer.MAX_VALUE); 
			return gerStatus;
       
        }else if (codigoComando.equals("008")) {
            // This branch comes after 101, but all codes are distinct, so branch order does not
            // change the result. For example, "008" lands here and returns gerNumNota.
            CSIDebug.println("** AcessoGerenciadores: getGerenciador(): Número da Nota", Integer.MAX_VALUE); 
            return gerNumNota;

		} else {
			// Any other code, such as "009" or an empty string, yields null, so callers must check
			// the result before calling processaComando. A null codigoComando throws
			// NullPointerException at the first equals instead.
			return null;
		}
	}

}
