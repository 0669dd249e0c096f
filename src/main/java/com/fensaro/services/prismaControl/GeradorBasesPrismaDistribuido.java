package com.fensaro.services.prismaControl;

import com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoServico;

/**
 * Gerador de bases do Prisma para uso distribuido.
 */
public class GeradorBasesPrismaDistribuido extends GeradorBasesPrisma {

    /**
     * Adds nothing to the base class; same initialisation and failure rules.
     */
    public GeradorBasesPrismaDistribuido(ParametrosGP param)
                                  throws ExcecaoInicializacaoServico {
        super(param);
    }

}
