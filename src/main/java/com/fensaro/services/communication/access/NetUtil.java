/*
 * Abstract network helper that GerenciadorDeAcesso builds through the public no-argument
 * constructor of the registered subclass. Subclasses resolve hosts and services to a single
 * address form and report whether a service accepts connections, optionally within a time limit.
 */
package com.fensaro.services.communication.access;

import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

public abstract class NetUtil
{
    public abstract Host getHostUnico(Host host) throws ExcecaoImpossivelEncontrarHost;
	
	public abstract Servico getServicoUnico(Servico servicoExterno)
												throws ExcecaoImpossivelEncontrarHost;

	public abstract boolean servicoAtivo(Servico servico)
		throws ExcecaoParametroInvalido;

	public abstract boolean servicoAtivo(Servico servico, int tempoMaximoConexao)
		throws ExcecaoParametroInvalido;
}
